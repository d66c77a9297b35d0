// Stand-in for Pangle (bytedance openadsdk, not served): the ad loader. This stand-in loads no ads:
// each load reports an error ("no fill") to its listener.
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    /**
     * This calls onError before the load returns, unlike the SDK, which loads over the network and
     * answers later.
     */
    default void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        listener.onError(20001, "no fill");
    }

    interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    default void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        listener.onError(20001, "no fill");
    }

    interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(java.util.List<TTFeedAd> ads);
    }

    default void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        listener.onError(20001, "no fill");
    }

    interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    default void loadBannerAd(AdSlot adSlot, BannerAdListener listener) {
        listener.onError(20001, "no fill");
    }
}
