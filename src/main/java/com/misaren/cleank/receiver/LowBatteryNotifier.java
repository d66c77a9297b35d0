/*
 * Consumes the app list from a usage-stats scan. When the list has more than three apps, it posts
 * an auto-cancelling notification on the "battery" channel that shows the app count, and tapping
 * it opens BatterySaverActivity with MainActivity beneath it.
 */
package com.misaren.cleank.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.misaren.cleank.R;
import com.misaren.cleank.ui.MainActivity;
import com.misaren.cleank.ui.booster.BatterySaverActivity;

import app.model.AppListHolder;
import app.model.AppModel;
import app.notification2.BatteryNotificationManager;

import java.util.List;

import androidx.core.app.NotificationCompat;

import io.reactivex.functions.Consumer;

public final class LowBatteryNotifier<T> implements Consumer {

  public static final LowBatteryNotifier INSTANCE = new LowBatteryNotifier<>();

  public LowBatteryNotifier() {
  }

  @Override
  public final void accept(Object o) {
    AppListHolder appListHolder = (AppListHolder) o;
    List<AppModel> list = appListHolder.apps;
    // Notify only when more than three apps were found
    if ((list != null ? list.size() : 0) > 3) {
      BatteryNotificationManager manager = BatteryNotificationManager.Companion.getInstance();
      List<AppModel> list2 = appListHolder.apps;
      // This count fills the notify_battery_text placeholder; with 5 apps the text is formatted
      // with 5.
      int size = list2.size();
      Context applicationContext = manager.getNotificationHelper().getApplicationContext();
      // getActivities turns the array into a back stack: the last intent, BatterySaverActivity, is
      // shown, and Back leads to MainActivity. The order of the two entries therefore matters.
      Intent[] intentArr = new Intent[2];
      Intent intent = new Intent(manager.getNotificationHelper().getApplicationContext(), MainActivity.class);
      intent.addFlags(67108864);
      intentArr[0] = intent;
      intentArr[1] = new Intent(manager.getNotificationHelper().getApplicationContext(), BatterySaverActivity.class);
      // Request code 1001 with FLAG_UPDATE_CURRENT means a later post updates the existing
      // PendingIntent's extras instead of creating another one.
      PendingIntent contentIntent = PendingIntent.getActivities(applicationContext, 1001, intentArr, PendingIntent.FLAG_UPDATE_CURRENT);
      NotificationCompat.Builder builder = new NotificationCompat.Builder(manager.getNotificationHelper().getApplicationContext(), "battery");
      builder.setOngoing(false);
      builder.setAutoCancel(true);
      builder.setSmallIcon(R.drawable.ic_battery);
      builder.setContentIntent(contentIntent);
      builder.setStyle(new NotificationCompat.BigTextStyle());
      builder.setContentTitle(manager.getNotificationHelper().getString(R.string.notify_battery_title));
      builder.setContentText(manager.getNotificationHelper().getString(R.string.notify_battery_text, Integer.valueOf(size)));
      // Posts under id 1001, the same number used as the PendingIntent request code above.
      manager.getNotificationHelper().showNotification(1001, builder);
    }
  }
}
