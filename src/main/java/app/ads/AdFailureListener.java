package app.ads;

import app.common.Logger;
import app.text.StringUtils;

import com.google.android.gms.ads.AdListener;

/**
 * On a load failure, logs the error code and then runs the given callback.
 */
public final class AdFailureListener extends AdListener {

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Logger.logError("f.a.a.f.b", StringUtils.concat("Failed to load native ad: ", errorCode));
		// Runs on every failure, after the log line.
		callback.a();
	}

	@Override
	public void onAdOpened() {
	}

	public AdFailureListener(n.n.b.a callback) {
		this.callback = callback;
	}

	public final n.n.b.a callback;
}
