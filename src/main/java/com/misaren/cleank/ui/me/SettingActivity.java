/*
 * Builds the settings screen: a language row that opens LanguageActivity, a battery notification
 * switch, and a row that opens the notification whitelist. The screen subscribes to LocaleMarker
 * events on RxBus and recreates itself when one arrives, so it is rebuilt after a language is
 * picked. Views are fetched through the same caching lookup that the other screens use.
 */
package com.misaren.cleank.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import com.misaren.cleank.R;
import com.misaren.cleank.widgets.SettingLayout;

import app.ads.interstitial.ToolbarActivity;
import app.common.RxBus;
import app.language2.LocaleMarker;
import app.notification2.BatteryNotificationManager;
import app.state.ViewIds;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 设置
 */
public final class SettingActivity extends ToolbarActivity {
    public static final Launcher launcher = new Launcher();
    public HashMap<Integer, View> viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = (Toolbar) findCachedViewById(ViewIds.toolbar);
        setupToolbar(toolbar, getString(R.string.setting));

        ((SettingLayout) findCachedViewById(ViewIds.layout_language)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LanguageActivity.launcher.start(SettingActivity.this);
            }
        });
        Disposable disposable = RxBus.register(LocaleMarker.class).subscribe(new Consumer<LocaleMarker>() {
            @Override
            public void accept(LocaleMarker marker) {
                // recreate runs onCreate again, which registers a new subscription and hands it to
                // addDisposable as well.
                SettingActivity.this.recreate();
            }
        });
        // The subscription is handed to the base class instead of being kept in a field here.
        addDisposable(disposable);
        Switch batterySwitch = (Switch) findCachedViewById(ViewIds.switch_battery_notify);
        // The switch is set to the saved value before its listener is attached, so this restore
        // does not trigger BatteryNotifyCheckListener.
        batterySwitch.setChecked(BatteryNotificationManager.Companion.getInstance().batteryNotificationEnabled);
        ((Switch) findCachedViewById(ViewIds.switch_battery_notify))
                .setOnCheckedChangeListener(BatteryNotifyCheckListener.INSTANCE);

        ((SettingLayout) findCachedViewById(ViewIds.layout_notification_whitelist))
                .setOnClickListener(NotificationWhitelistClickListener.INSTANCE);
    }

    // Looks up views by id once and keeps them for later calls.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public static final class Launcher {
        public final void start(Context context) {
            AnkoInternals.internalStartActivity(context, SettingActivity.class, new Pair[0]);
        }
    }
}
