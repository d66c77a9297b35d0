// Stand-in for Google Mobile Ads (play-services-ads is not served): no ads are loaded.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code a load reports when there is no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
