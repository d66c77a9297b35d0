// Stand-in for Tencent GDT ads SDK (not served): a banner ad view. This stand-in loads no ads: a
// load reports "no fill" to the listener.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener,
                             Map<String, String> tags) {
        super(activity);
        this.listener = listener;
    }

    /**
     * Ignored here, unlike the SDK's auto refresh.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        listener.onNoAD(new AdError(5004, "no fill"));
    }

    public void destroy() {
    }
}
