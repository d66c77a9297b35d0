/*
 * Loads one native ad from either AdMob or Facebook Audience Network and binds its assets into app
 * views. loadUnifiedAd picks a network at random. The Facebook path goes through loadFacebookAd,
 * whose listener calls createFacebookLayout once the ad has loaded. The AdMob path builds an
 * AdLoader whose UnifiedAdLoadedListener inflates the view, runs the supplied setup function
 * (populateAdView has the matching signature) and swaps the frame's contents. The two nullable
 * fields hold the latest ad of each network and are shared with the listeners, which check them
 * before acting.
 */
package app.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.misaren.cleank.R

object AdManager {

    /**
     * Latest AdMob ad; UnifiedAdLoadedListener destroys the previous one before storing a new one
     * here.
     */
    @JvmField var nativeAd: UnifiedNativeAd? = null
    /**
     * Current Facebook ad, replaced on every loadFacebookAd call; FacebookAdListener ignores
     * callbacks for any ad that is no longer this one.
     */
    @JvmField var facebookAd: NativeAd? = null

    /**
     * Returns null when there is no ad or it has not finished loading, so it is safe to call only
     * after a load callback; each call inflates a fresh layout.
     */
    fun createFacebookLayout(context: Context): NativeAdLayout? {
        val ad = facebookAd ?: return null
        if (!ad.isAdLoaded) return null
        // Detaches the ad from earlier views so it can be registered with the new layout built
        // below.
        ad.unregisterView()

        // Inflated without a parent, so it gets layout params only when the caller adds it to a
        // container, as FacebookAdListener does with its frame.
        val nativeAdLayout = LayoutInflater.from(context).inflate(R.layout.facebook_native_ad, null)
            as NativeAdLayout

        val adOptionsView = AdOptionsView(context, ad, nativeAdLayout)
        val adChoicesContainer = nativeAdLayout.findViewById<ViewGroup>(R.id.ad_choices_container)
        adChoicesContainer.addView(adOptionsView)

        val nativeAdIcon = nativeAdLayout.findViewById<AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = nativeAdLayout.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia = nativeAdLayout.findViewById<MediaView>(R.id.native_ad_media)
        val nativeAdSocialContext = nativeAdLayout.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = nativeAdLayout.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = nativeAdLayout.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = nativeAdLayout.findViewById<Button>(R.id.native_ad_call_to_action)

        nativeAdTitle.text = ad.advertiserName
        nativeAdBody.text = ad.adBodyText
        nativeAdSocialContext.text = ad.adSocialContext
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = ad.adCallToAction
        sponsoredLabel.text = ad.sponsoredTranslation

        // Only the title and the button are passed as clickable views.
        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // The layout's first child is registered as the ad's view, together with the media and
        // icon views.
        ad.registerViewForInteraction(
            nativeAdLayout.getChildAt(0),
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )

        return nativeAdLayout
    }

    /**
     * Populates a [UnifiedNativeAdView] object with data from a given
     * [UnifiedNativeAd].
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView             the view to be populated
     */
    fun populateAdView(nativeAd: UnifiedNativeAd,
                       adView: UnifiedNativeAdView) {
        // The given view must contain these IDs, with ad_media being a Google MediaView, or the
        // casts fail.
        adView.mediaView = adView.findViewById<View>(R.id.ad_media) as com.google.android.gms.ads.formats.MediaView
        adView.headlineView = adView.findViewById(R.id.tv_title)
        adView.bodyView = adView.findViewById(R.id.tv_text)
        adView.callToActionView = adView.findViewById(R.id.btn_action)
        adView.iconView = adView.findViewById(R.id.iv_logo)

        (adView.headlineView as TextView).text = nativeAd.headline


        // Missing body and call-to-action use INVISIBLE and keep their space, while a missing icon
        // below uses GONE and collapses.
        if (nativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                    nativeAd.icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }
    }

    /**
     * (0..1).random() yields 0 or 1 with even odds: 1 goes to Facebook, 0 to AdMob. adcontainer is
     * the layout resource inflated for the AdMob ad. setupView and onFailed are used only on the
     * AdMob path.
     */
    fun loadUnifiedAd(context: Context, adFrame: FrameLayout, adcontainer: Int,
                      setupView: (UnifiedNativeAd, UnifiedNativeAdView) -> Unit,
                      onFailed : () -> Unit) {
        val adLoc = (0..1).random()
        if (adLoc == 1) {
            // isDialog false makes the listener put the built layout into adFrame.
            loadFacebookAd(context, false, adFrame)
            return
        }


        val builder = AdLoader.Builder(context, "YOUR_ADMOB_NATIVE_AD_UNIT_ID")
        builder.forUnifiedNativeAd(UnifiedAdLoadedListener(context, adcontainer, setupView, adFrame))

        val videoOptions = VideoOptions.Builder()
                .build()
        val adOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build()

        builder.withNativeAdOptions(adOptions)

        // Load failures reach onFailed through AdMobListener. Successful loads go to
        // UnifiedAdLoadedListener.
        val adLoader = builder.withAdListener(AdMobListener(onFailed)).build()

        val request = AdRequest.Builder().build()
        adLoader.loadAd(request)
    }

    fun loadFacebookAd(context: Context, isDialog: Boolean, frameLayout: FrameLayout?) {
        // Any listener tied to an earlier ad now sees a mismatch with this field and does nothing.
        facebookAd = NativeAd(context, "YOUR_FACEBOOK_PLACEMENT_ID")

        facebookAd!!.setAdListener(FacebookAdListener(isDialog, context, frameLayout))

        facebookAd!!.loadAd()

    }

}
