/*
 * Stores each newly loaded native ad in the shared AdManager.nativeAd field.
 */
package app.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

	@Override
	public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
		UnifiedNativeAd previousAd = AdManager.nativeAd;
		// Destroys the ad being replaced so it is released before the reference to it is lost.
		if (previousAd != null) {
			previousAd.destroy();
		}
		AdManager.nativeAd = unifiedNativeAd;
	}

	public static final NativeAdLoadedListener instance = new NativeAdLoadedListener();
}
