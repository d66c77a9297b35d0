// Stand-in for Pangle (bytedance openadsdk, not served): the ad loader. This stand-in loads no ads:
// each load reports an error ("no fill") to its listener.
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    default void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        listener.onError(20001, "no fill");
    }
}
