/*
 * Ad listener for ExitDialog's loader: it logs load failures with their error code under
 * ExitDialog's tag, and opening an ad does nothing.
 */
package app.clean.scan;

import com.google.android.gms.ads.AdListener;

import app.common.Logger;
import app.text.StringUtils;

public final class NativeAdFailureListener
  extends AdListener
{
  @Override
  public void onAdFailedToLoad(int errorCode)
  {
    Logger.logError(ExitDialog.TAG, new Object[] { StringUtils.concat("Failed to load native ad: ", errorCode) });
  }
  
  @Override
  public void onAdOpened() {}
}
