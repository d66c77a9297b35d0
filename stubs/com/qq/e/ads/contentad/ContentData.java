// Stand-in for Tencent GDT ads SDK (not served): one item of the SDK's content feed. This stand-in
// loads no content, so no instance is ever made.
package com.qq.e.ads.contentad;

import java.util.List;

public interface ContentData {
    List<String> getImages();
}
