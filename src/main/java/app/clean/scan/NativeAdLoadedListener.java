/*
 * Receives the native ad loaded for ExitDialog and, after a null check, hands it to that dialog's
 * bindNativeAd through the static bridge.
 */
package app.clean.scan;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdLoadedListener
  implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener
{
  public final ExitDialog dialog;
  
  public NativeAdLoadedListener(ExitDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd)
  {
    ExitDialog dialog = this.dialog;
    Intrinsics.checkNotNullExpressionValue(unifiedNativeAd, "unifiedNativeAd");
    ExitDialog.access$bindNativeAd(dialog, unifiedNativeAd);
  }
}
