// Stand-in for Pangle (bytedance openadsdk, not served): an image of a loaded ad.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    boolean isValid();

    String getImageUrl();
}
