/*
 * Logs a message when an ad video finishes playing, then lets the base callback handle the event.
 */
package app.ads;

import app.common.Logger;

import com.google.android.gms.ads.VideoController;

public final class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {

	@Override
	public void onVideoEnd() {
		Logger.logError("f.a.a.f.b", "Video status: Video playback has ended.");
		super.onVideoEnd();
	}
}
