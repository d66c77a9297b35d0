/*
 * Click handler for the two buttons of PowerConnectionDialogActivity. Action 0 only finishes the
 * dialog. Action 1 launches BatterySaverActivity, finishes the dialog and sets
 * shouldFinishOnResume, so a later onResume finishes it again.
 */
package com.misaren.cleank.ui;

import android.view.View;

import com.misaren.cleank.ui.booster.BatterySaverActivity;

public final class DialogButtonClickListener implements View.OnClickListener {

  public final int action;
  public final Object target;

  @Override
  public final void onClick(View view) {
    int i = this.action;
    if (i != 0) {
      if (i != 1) {
        throw null;
      }
      BatterySaverActivity.launcher.start((PowerConnectionDialogActivity) this.target);
      ((PowerConnectionDialogActivity) this.target).finish();
      ((PowerConnectionDialogActivity) this.target).shouldFinishOnResume = true;
      return;
    }
    ((PowerConnectionDialogActivity) this.target).finish();
  }

  public DialogButtonClickListener(int action, Object target) {
    this.action = action;
    this.target = target;
  }
}
