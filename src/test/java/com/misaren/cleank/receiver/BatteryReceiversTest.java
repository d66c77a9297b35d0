package com.misaren.cleank.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;

import com.misaren.cleank.ui.MainActivity;
import com.misaren.cleank.ui.PowerConnectionDialogActivity;
import com.misaren.cleank.ui.booster.BatterySaverActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import app.notification2.BatteryNotificationManager;
import app.state.ViewIds;

/** The charger dialog and the low-battery notification, as the broadcasts reach them. */
@RunWith(RobolectricTestRunner.class)
public class BatteryReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void allowUsageAccess() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
    }

    private void usageAccess(int mode) {
        // Usage access is an app-op, not a runtime permission, so it is set on AppOpsManager for
        // this uid and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), mode);
    }

    private Intent nextStarted() {
        // Broadcast delivery and activity starts are posted to the main looper. Idling first makes
        // them visible here.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void chargerOpensTheDialogOnceOnlyWithTheSettingOn() {
        // The main screen made twice (as a language change recreates it) still has one receiver.
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Drops whatever the two main screens started during setup, so only starts caused by the
        // broadcast are seen.
        shadowOf(app).clearNextStartedActivities();
        BatteryNotificationManager.Companion.getInstance().setBatteryNotificationEnabled(true);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(PowerConnectionDialogActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Nothing else is queued, so one broadcast opened exactly one dialog even with two main
        // screens made.
        assertNull(nextStarted());

        BatteryNotificationManager.Companion.getInstance().setBatteryNotificationEnabled(false);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // With the setting off, the same broadcast starts nothing.
        assertNull(nextStarted());
    }

    @Test
    public void dialogOpensTheBatterySaverOrCloses() {
        PowerConnectionDialogActivity dialog = Robolectric.buildActivity(PowerConnectionDialogActivity.class).setup().get();
        dialog.findViewById(ViewIds.btn_action).performClick();
        assertEquals(BatterySaverActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        // Both buttons finish the dialog; only the action button opens another screen.
        assertTrue(dialog.isFinishing());

        dialog = Robolectric.buildActivity(PowerConnectionDialogActivity.class).setup().get();
        dialog.findViewById(ViewIds.btn_cancel).performClick();
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void lowBatteryWithRunningAppsPostsTheNotification() {
        for (String pkg : new String[]{"com.example.a", "com.example.b", "com.example.c", "com.example.d"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.versionName = "1.0";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            // Each app gets an installed package and daily usage ending now, so it counts as
            // recently running.
            info.applicationInfo.publicSourceDir = "/data/app/" + pkg + ".apk";
            shadowOf(app.getPackageManager()).installPackage(info);
            long now = System.currentTimeMillis();
            shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                            .setFirstTimeStamp(now - 5000).setLastTimeStamp(now).build());
        }
        // Android hands BATTERY_CHANGED only to receivers registered at run time: the program's start registers it.
        assertTrue(app.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BATTERY_CHANGED), 0).isEmpty());
        // Until this setup nothing is registered for the broadcasts sent below.
        Robolectric.buildActivity(MainActivity.class).setup();
        BatteryNotificationManager.Companion.getInstance().setBatteryNotificationEnabled(true);
        // Level 20 of scale 100 gives 20%.
        Intent low = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 20).putExtra("scale", 100);
        // Without usage access the receiver only checks: no dialog, no notification.
        usageAccess(AppOpsManager.MODE_IGNORED);
        app.sendBroadcast(low);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The same id is checked after access is allowed, where the notification does appear.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1001));

        usageAccess(AppOpsManager.MODE_ALLOWED);
        app.sendBroadcast(low);
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1001);
        assertNotNull(notification);
        assertEquals("battery", notification.getChannelId());
        // The content intent holds a back stack: the main screen first, the battery saver on top.
        // Back from the saver then lands on the main screen.
        Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), opens[0].getComponent().getClassName());
        assertEquals(BatterySaverActivity.class.getName(), opens[1].getComponent().getClassName());
    }
}
