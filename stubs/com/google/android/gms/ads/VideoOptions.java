// Stand-in for Google Mobile Ads (play-services-ads is not served): no ads are loaded.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
