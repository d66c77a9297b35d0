/*
 * Runs as a started service whose onCreate checks whether CleanNotificationListenerService is
 * running in this app's own process and, if it is not, disables and then re-enables that
 * component. On API 26 and above, onCreate first puts the service in the foreground with a
 * notification and then cancels that notification by the same id. start() is the entry point, and
 * onStartCommand asks the system to restart the service after it is killed.
 */
package com.misaren.cleank.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import app.notification2.BatteryNotificationManager;

import java.util.List;

import androidx.core.app.NotificationCompat;

public class NotificationCollectorMonitorService extends Service {

    private static final String TAG = "NotifiCollectorMonitor";

    public NotificationCollectorMonitorService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate() called");

        // On API 26+ the foreground call comes before anything else in onCreate; the notification
        // is built on the "service" channel with id 1003.
        if (Build.VERSION.SDK_INT >= 26) {
            ContextWrapper helper = BatteryNotificationManager.Companion.getInstance().getNotificationHelper();
            Notification notification = new NotificationCompat.Builder(helper.getApplicationContext(), "service").build();
            startForeground(1003, notification);

            // Cancels by the same id 1003 that was passed to startForeground just above, so the
            // two values must change together.
            BatteryNotificationManager.Companion.getInstance().getNotificationHelper().getManager().cancel(1003);
        }

        // get running services to check if service is in running list
        ComponentName collectorComponent =
                new ComponentName(this, CleanNotificationListenerService.class);

        Log.v(TAG, "ensureCollectorRunning collectorComponent: " + collectorComponent);

        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        boolean collectorRunning = false;

        // Integer.MAX_VALUE asks for every running-service entry instead of a capped number.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);

        // A null list ends onCreate early, so in that case the listener component is not toggled.
        if (runningServices == null) {
            Log.w(TAG, "ensureCollectorRunning() runningServices is NULL");
            return;
        }

        // Entries are matched by component, and each match is logged. A match counts as running
        // only when its pid equals this process's pid, so the collector running in another process
        // still leads to the toggle.
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (service.service.equals(collectorComponent)) {
                // A clientLabel of 0 is logged as "0"; any other value is resolved as a string
                // resource of this app.
                Log.w(TAG,
                        new StringBuilder()
                                .append("ensureCollectorRunning service - pid: ").append(service.pid)
                                .append(", currentPID: ").append(Process.myPid())
                                .append(", clientPackage: ").append(service.clientPackage)
                                .append(", clientCount: ").append(service.clientCount)
                                .append(", clientLabel: ")
                                .append(service.clientLabel == 0
                                        ? "0"
                                        : "(" + getResources().getString(service.clientLabel) + ")")
                                .toString());
                if (service.pid == Process.myPid()) {
                    collectorRunning = true;
                }
            }
        }
        if (collectorRunning) {
            Log.d(TAG, "ensureCollectorRunning: collector is running");
            return;
        }
        Log.d(TAG, "ensureCollectorRunning: collector not running, reviving...");

        Log.d(TAG, "toggleNotificationListenerService() called");
        // Disable and re-enable the listener component to revive it
        ComponentName listenerComponent = new ComponentName(this, CleanNotificationListenerService.class);
        PackageManager packageManager = getPackageManager();
        // Disable comes first and enable second, so the component always ends up enabled.
        // DONT_KILL_APP keeps this process alive across both changes.
        packageManager.setComponentEnabledSetting(listenerComponent,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(listenerComponent,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after it is killed, and recreation
        // runs onCreate and its check again.
        return START_STICKY;
    }

    /**
     * Does nothing below API 19 and calls startService on API 19 to 25. On API 26 and above it
     * starts nothing.
     */
    public static void start(Context ctx) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        Intent intent = new Intent(ctx, NotificationCollectorMonitorService.class);
        if (Build.VERSION.SDK_INT < 26) {
            ctx.startService(intent);
        }
    }
}
