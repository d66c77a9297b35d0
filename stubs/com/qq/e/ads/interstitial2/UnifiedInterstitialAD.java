// Stand-in for Tencent GDT ads SDK (not served): an interstitial ad. This stand-in loads no ads: every
// load reports "no fill" to the listener.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private int maxVideoDuration;
    private int minVideoDuration;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        listener.onNoAD(new AdError(5004, "no fill"));
    }

    /** Nothing was loaded, so nothing is shown. */
    public void show() {
    }

    /** The kind of the loaded ad; 0 while none is loaded. */
    public int getAdPatternType() {
        return 0;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Stored but unused here; the SDK caps video length with it.
     */
    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }
}
