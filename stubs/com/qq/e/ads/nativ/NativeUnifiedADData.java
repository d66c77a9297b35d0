// Stand-in for Tencent GDT ads SDK (not served): a loaded native ad. This stand-in loads no ads,
// so no instance is ever made.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    String getTitle();

    int getVideoDuration();
}
