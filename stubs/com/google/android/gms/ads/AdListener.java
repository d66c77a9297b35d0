// Stand-in for Google Mobile Ads (play-services-ads is not served): no ads are loaded.
package com.google.android.gms.ads;

/** Callbacks of an ad load; the stand-in only ever reports a failure. */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }
}
