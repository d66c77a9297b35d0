/*
 * Starts the Audience Network SDK through Companion.initialize, which skips the start when the SDK
 * already reports itself initialized; this listener then logs the SDK's initialization message
 * under the FBAudienceNetwork tag.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

import kotlin.jvm.internal.Intrinsics;

public final class AudienceInitListener implements AudienceNetworkAds.InitListener {

	@Override
	public void onInitialized(AudienceNetworkAds.InitResult result) {
		Log.d("FBAudienceNetwork", result != null ? result.getMessage() : null);
	}

	public static final class Companion {

		public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
		}

		public final void initialize(Context context) {
			if (context == null) {
				Intrinsics.checkNotNullParameter(context, "context");
				throw null;
			}
			if (!AudienceNetworkAds.isInitialized(context)) {
				AudienceNetworkAds.buildInitSettings(context).withInitListener(new AudienceInitListener()).initialize();
			}
			// Runs on every initialize call, including when the SDK was already initialized.
			AdSettings.setDebugBuild(false);
		}
	}

	public static final Companion companion = new Companion(null);
}
