// Stand-in for Pangle (bytedance openadsdk, not served): a loaded native ad. This stand-in loads no
// ads, so no instance is ever made.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeAd {
    String getTitle();

    String getDescription();

    int getImageMode();

    java.util.List<TTImage> getImageList();

    void registerViewForInteraction(android.view.ViewGroup container, java.util.List<View> clickViews,
                                    java.util.List<View> creativeViews, View dislikeView, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
