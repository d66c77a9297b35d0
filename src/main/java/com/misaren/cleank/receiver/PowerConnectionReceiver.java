/*
 * Listens for the charger being plugged in or pulled out and, on plug-in, opens a power-connection
 * dialog screen when the app's permission check and the battery notification setting both allow
 * it. The companion registers this receiver and a battery-level receiver at run time on the
 * application context, remembering that context so repeated calls register nothing new. Each
 * received broadcast is logged with its charging status and plug type before the dialog decision.
 */
package com.misaren.cleank.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.notification2.BatteryNotificationManager;
import app.common.Logger;
import app.booster2.AppUtils;

import com.misaren.cleank.ui.PowerConnectionDialogActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PowerConnectionReceiver extends BroadcastReceiver {
    /**
     * The single companion instance holds the remembered context, so the once-only guard in
     * register is shared by every caller.
     */
    public static final Companion Companion = new Companion(null);
    public static final class Companion {
        /** The application context the receivers are registered on. */
        private Context registeredOn;

        public Companion(DefaultConstructorMarker marker) {
        }

        public final void register(Context context) {
            Context applicationContext =  context.getApplicationContext();
            // Registered on the application context, so the receivers outlive any single activity;
            // once, however often the main screen is made.
            if (applicationContext == registeredOn) return;
            registeredOn = applicationContext;
            BroadcastReceiver powerConnectionReceiver = new PowerConnectionReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
            intentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
            applicationContext.registerReceiver(powerConnectionReceiver, intentFilter);
            // BATTERY_CHANGED reaches only receivers registered at run time.
            applicationContext.registerReceiver(new BatteryLevelReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    @Override 
    public void onReceive(Context context, Intent intent) {
        // A missing extra falls back to -1, which counts as neither charging nor either plug type.
        int status = intent.getIntExtra("status", -1);
        // 2 = charging, 5 = full
        boolean isCharging = status == 2 || status == 5;
        int plugged = intent.getIntExtra("plugged", -1);
        // 2 = USB, 1 = AC
        boolean usbCharge = plugged == 2;
        boolean acCharge = plugged == 1;
        Logger.logError("PowerCReceiver", status + ", " + isCharging + ", " + plugged + ", " + usbCharge + ", " + acCharge);
        // Only a connect broadcast can start the dialog; a disconnect is just logged.
        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.ACTION_POWER_CONNECTED") && AppUtils.Companion.isAllowed(context, false) && BatteryNotificationManager.Companion.getInstance().batteryNotificationEnabled) {
            PowerConnectionDialogActivity.Companion.start(context);
        }
    }
}
