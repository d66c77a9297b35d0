/*
 * Handles Facebook native ad callbacks by building the ad view through AdManager and placing it in
 * the given frame.
 */
package app.ads

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener

class FacebookAdListener(val skipAttach : Boolean,
                         val context: Context,
                         val layout: FrameLayout? ) : NativeAdListener {
    override fun onAdLoaded(ad: Ad?) {
        // Drops callbacks for an ad AdManager no longer holds, for example one replaced by a later
        // loadFacebookAd call, and for invalidated ads.
        if (AdManager.facebookAd == null || AdManager.facebookAd != ad) {
            return
        }
        if (AdManager.facebookAd!!.isAdInvalidated) {
            return
        }

        // When skipAttach is true, the ad stays loaded in AdManager and nothing is shown here.
        if (!skipAttach) {
            val layout = AdManager.createFacebookLayout(context)
            if (layout != null) {
                if (this.layout != null) {
                    this.layout.removeAllViews()
                    this.layout.addView(layout)
                }
            }
        }
    }

    override fun onAdClicked(ad: Ad?) {

    }

    override fun onMediaDownloaded(ad: Ad?) {

    }

    override fun onError(ad: Ad?, adError: AdError?) {
        Log.e("f.a.a.f.b", "Native ad failed to load: " + adError?.errorMessage)
    }

    override fun onLoggingImpression(ad: Ad?) {

    }
}
