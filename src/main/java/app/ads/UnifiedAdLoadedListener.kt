package app.ads

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.common.Logger
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import java.util.Locale

class UnifiedAdLoadedListener(val context: Context,
                              val adcontainer: Int,
                              val callback: (UnifiedNativeAd, UnifiedNativeAdView) -> Unit,
                              val layout: FrameLayout) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener{
    override fun onUnifiedNativeAdLoaded(nativeAd: UnifiedNativeAd ) {

        val nativeview = LayoutInflater.from(context).inflate(adcontainer, null) as UnifiedNativeAdView

        // Only one ad is held at a time; the previous one is destroyed to free its resources
        // before being replaced.
        if(AdManager.nativeAd != null){
            AdManager.nativeAd!!.destroy()
        }
        AdManager.nativeAd = nativeAd
        // This method sets the text, images and the native ad, etc into the ad
        // view.
        callback(nativeAd, nativeview)
        nativeview.setNativeAd(nativeAd)

        val vc = nativeAd.videoController

        // Logs whether or not this ad has a video asset.
        if (vc.hasVideoContent()) {
            // Aspect ratio is width over height, e.g. 1.78 prints as "1.78:1".
            Logger.logError("f.a.a.f.b", String.format(Locale.getDefault(),
                    "Video status: Ad contains a %.2f:1 video asset.",
                    vc.aspectRatio))
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            })
        } else {
            Logger.logError("f.a.a.f.b", "Video status: Ad does not contain a video asset.")
        }

        // Any previous ad or placeholder in the frame is cleared so only one ad view is shown.
        layout.removeAllViews()
        layout.addView(nativeview)

    }
}
