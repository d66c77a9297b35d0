/*
 * Handles battery broadcasts. When battery notifications are enabled, the charge is below half and
 * Booster.checkUsageAccess passes, it scans usage stats with system apps included and this app
 * whitelisted, then hands the result to LowBatteryNotifier and any error to ErrorLogger.
 */
package com.misaren.cleank.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.booster2.Booster;
import app.common.Logger;
import app.notification2.BatteryNotificationManager;

public final class BatteryLevelReceiver extends BroadcastReceiver {

  public static final String TAG = BatteryLevelReceiver.class.getSimpleName();

  @Override
  @SuppressLint({"CheckResult"})
  public void onReceive(Context context, Intent intent) {
    if (BatteryNotificationManager.Companion.getInstance().batteryNotificationEnabled) {
      // Casting level to float first makes the division floating-point: level 40 of scale 100
      // gives 0.4, which passes the test below, while integer division would give 0. If both
      // extras are missing, -1/-1 gives 1.0 and nothing runs.
      float percent = (float) intent.getIntExtra("level", -1) / intent.getIntExtra("scale", -1);
      Logger.logInfo(TAG, "percent=" + percent);
      if (percent < 0.5f) {
        Booster.Companion companion = Booster.Companion;
        if (companion.checkUsageAccess(context, false)) {
          Booster booster = Booster.Companion.create(context);
          booster.includeSystemApps();
          booster.addWhitelist("com.misaren.cleank");
          booster.observeUsageStats().subscribe(LowBatteryNotifier.INSTANCE, ErrorLogger.INSTANCE);
        }
      }
    }
  }
}
