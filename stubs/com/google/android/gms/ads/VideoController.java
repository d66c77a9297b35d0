// Stand-in for Google Mobile Ads (play-services-ads is not served): no ads are loaded.
package com.google.android.gms.ads;

/** Video state of a native ad; the stand-in never has an ad, so it never has video. */
public class VideoController {
    public boolean hasVideoContent() {
        return false;
    }

    public float getAspectRatio() {
        return 0f;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
