/*
 * Click handler for ExitDialog's views: the integer action chosen by the dialog selects what
 * happens, and the target is the dialog itself. Codes 0 to 6 dismiss the dialog and then open a
 * tool screen with the dialog's context. Code 7 only dismisses, and code 8 dismisses and then runs
 * the dialog's exit callback.
 */
package app.clean.scan;

import android.content.Context;
import android.view.View;

import com.misaren.cleank.ui.booster.BatterySaverActivity;
import com.misaren.cleank.ui.booster.BoosterActivity;
import com.misaren.cleank.ui.booster.CpuCoolerActivity;
import com.misaren.cleank.ui.clean.CleanScanActivity;
import com.misaren.cleank.ui.booster.SpeedBoostActivity;
import com.misaren.cleank.ui.manageapp.AppManagerActivity;
import com.misaren.cleank.ui.space.bigfiles.CleanBigFilesActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ExitActionListener
  implements View.OnClickListener
{
  /**
   * Action code fixed at construction. ExitDialog.onCreate maps each randomly chosen tool title to
   * one of 0 to 6, and wires 7 to the close icon and 8 to the exit button.
   */
  public final int action;
  /**
   * ExitDialog passes itself here. Each case casts it to ExitDialog, so any other object throws
   * ClassCastException on click.
   */
  public final Object target;
  
  public ExitActionListener(int action, Object target)
  {
    this.action = action;
    this.target = target;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (this.action)
    {
    // Each tool case dismisses first, then starts its screen through the companion or launcher
    // with the dialog's context: 0 clean scan, 1 booster, 2 CPU cooler, 3 app manager, 4 big
    // files.
    case 0: 
    {
      ((ExitDialog)this.target).dismiss();
      CleanScanActivity.Companion companion = CleanScanActivity.Companion;
      Context context = ((ExitDialog)this.target).getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      companion.startWithAnimation(context);
      return;
    }
    case 1: 
    {
      ((ExitDialog)this.target).dismiss();
      BoosterActivity.Launcher launcher = BoosterActivity.launcher;
      Context context = ((ExitDialog)this.target).getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      launcher.start(context);
      return;
    }
    case 2: 
    {
      ((ExitDialog)this.target).dismiss();
      CpuCoolerActivity.Launcher launcher = CpuCoolerActivity.launcher;
      Context context = ((ExitDialog)this.target).getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      launcher.start(context);
      return;
    }
    case 3: 
    {
      ((ExitDialog)this.target).dismiss();
      AppManagerActivity.Companion companion = AppManagerActivity.Companion;
      Context context = ((ExitDialog)this.target).getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      companion.start(context);
      return;
    }
    case 4: 
    {
      ((ExitDialog)this.target).dismiss();
      CleanBigFilesActivity.Companion companion = CleanBigFilesActivity.Companion;
      Context context = ((ExitDialog)this.target).getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      companion.start(context);
      return;
    }
    // Action 5 opens the battery saver and action 6 the speed boost, the tools the dialog offers.
    case 5: 
    {
      ((ExitDialog)this.target).dismiss();
      BatterySaverActivity.Starter companion = BatterySaverActivity.launcher;
      Context context = ((ExitDialog)this.target).getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      companion.start(context);
      return;
    }
    case 6: 
    {
      ((ExitDialog)this.target).dismiss();
      Context context = ((ExitDialog)this.target).getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      SpeedBoostActivity.start(context);
      return;
    }
    case 7: 
      ((ExitDialog)this.target).dismiss();
      return;
    // Dismiss comes before the callback, so the callback runs with the dialog already closed.
    case 8: 
      ((ExitDialog)this.target).dismiss();
      ((ExitDialog)this.target).exitListener.invoke();
      return;
    // Codes outside 0 to 8 throw on click.
    default: 
      throw null;
    }
  }
}
