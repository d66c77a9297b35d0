// Stand-in for Pangle (bytedance openadsdk, not served): a loaded banner ad. This stand-in loads no
// ads, so no instance is ever made.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTBannerAd {
    View getBannerView();

    void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback);

    void setSlideIntervalTime(int interval);
}
