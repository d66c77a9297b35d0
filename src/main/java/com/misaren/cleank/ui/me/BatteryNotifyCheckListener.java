/*
 * Saves the battery notification setting when the user flips the switch on the settings screen;
 * one stateless instance is shared.
 */
package com.misaren.cleank.ui.me;

import android.widget.CompoundButton;

import app.notification2.BatteryNotificationManager;

public final class BatteryNotifyCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final BatteryNotifyCheckListener INSTANCE = new BatteryNotifyCheckListener();

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked called from code leaves isPressed false, so SettingActivity restoring the
        // switch does not write the setting back.
        if (buttonView.isPressed()) {
            BatteryNotificationManager.Companion.getInstance().setBatteryNotificationEnabled(isChecked);
        }
    }
}
