/*
 * Logs each failed native-ad load with its error code, then runs the callback supplied at
 * construction.
 */
package app.ads;

import app.common.Logger;
import app.text.StringUtils;

import com.google.android.gms.ads.AdListener;

import kotlin.jvm.functions.Function0;

public final class AdFailureListener extends AdListener {

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Logger.logError("f.a.a.f.b", StringUtils.concat("Failed to load native ad: ", errorCode));
		// Runs after logging, so the failure is recorded before any follow-up work.
		callback.invoke();
	}

	@Override
	public void onAdOpened() {
	}

	public AdFailureListener(Function0 callback) {
		this.callback = callback;
	}

	public final Function0 callback;
}
