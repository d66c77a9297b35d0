/*
 * Video lifecycle callback that ExitDialog.bindNativeAd attaches to video ads; it logs when
 * playback ends, then defers to the base class.
 */
package app.clean.scan;

import com.google.android.gms.ads.VideoController;

import app.common.Logger;

public final class VideoStatusCallbacks
  extends VideoController.VideoLifecycleCallbacks
{
  @Override
  public void onVideoEnd()
  {
    Logger.logError(ExitDialog.TAG, new Object[] { "Video status: Video playback has ended." });
    super.onVideoEnd();
  }
}
