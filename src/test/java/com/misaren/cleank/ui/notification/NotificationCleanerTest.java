package com.misaren.cleank.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.R;
import com.misaren.cleank.notification.CleanNotificationListenerService;
import com.misaren.cleank.notification.model.NotificationModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.imaging.AppDatabaseHolder;
import app.notification2.BatteryNotificationManager;
import app.notification2.NotificationWhitelistManager;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Notifications of listed apps are held back and shown in the cleaner; whitelisted apps' are left alone. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {
    private static final String CHAT = "com.example.chat";
    private final Context app = RuntimeEnvironment.getApplication();
    private CleanNotificationListenerService service;

    @Before
    public void setUp() {
        AppDatabaseHolder.database = null;
        NotificationWhitelistManager.instance = null;
        BatteryNotificationManager.instance = null;
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        PackageInfo chat = new PackageInfo();
        chat.packageName = CHAT;
        chat.versionName = "1.0";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = CHAT;
        chat.applicationInfo.nonLocalizedLabel = "Chat";
        chat.applicationInfo.publicSourceDir = "/data/app/chat.apk";
        shadowOf(app.getPackageManager()).installPackage(chat);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + CleanNotificationListenerService.class.getName());
        service = Robolectric.buildService(CleanNotificationListenerService.class).create().get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        AppDatabaseHolder.database = null;
        NotificationWhitelistManager.instance = null;
        BatteryNotificationManager.instance = null;
    }

    /** Posts a notification of the package to the listener; returns the notifications still shown. */
    private List<String> post(String packageName, CharSequence title) {
        Notification notification = new Notification.Builder(app, "default").setContentTitle(title).build();
        shadowOf(service).addActiveNotification(packageName, title.hashCode(), notification);
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getId() == title.hashCode()) service.onNotificationPosted(sbn);
        }
        List<String> shown = new ArrayList<>();
        for (StatusBarNotification sbn : service.getActiveNotifications()) shown.add(sbn.getPackageName());
        return shown;
    }

    private static List<String> titles(NotificationManagerActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private static long stored() {
        return AppDatabaseHolder.getDatabase().queryCount(NotificationModel.class);
    }

    @Test
    public void listedAppIsHeldBackAndCleared() {
        assertEquals(List.of("com.whatsapp"), post("com.whatsapp", "Call"));
        assertEquals(List.of("com.whatsapp"), post(CHAT, "Hi"));
        // a title with a style span is kept as its text
        SpannableString lunch = new SpannableString("Lunch?");
        lunch.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, 0);
        post(CHAT, lunch);
        assertEquals(2, stored());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(manager).getNotification(1002));

        NotificationManagerActivity activity = Robolectric.buildActivity(NotificationManagerActivity.class).setup().get();
        assertEquals(List.of("Lunch?", "Hi"), titles(activity));
        activity.findViewById(R.id.btn_clean).performClick();
        assertEquals(0, stored());
        assertEquals(List.of(), titles(activity));
        assertNull(shadowOf(manager).getNotification(1002));
    }

    @Test
    public void clearingKeepsTheUncheckedOnes() {
        // N1 and N0 are older than the first page of 30
        for (int i = 0; i < 30; i++) post(CHAT, "N" + i);
        post(CHAT, "Hi");
        post(CHAT, "Lunch?");
        NotificationManagerActivity activity = Robolectric.buildActivity(NotificationManagerActivity.class).setup().get();
        titles(activity);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.getChildAt(2).findViewById(R.id.cb_selected).performClick();
        activity.findViewById(R.id.btn_clean).performClick();
        assertEquals(3, stored());
        assertEquals("Hi", titles(activity).get(0));
    }

    @Test
    public void asksForNotificationAccess() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        Robolectric.buildActivity(NotificationManagerActivity.class).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf((android.app.Application) app).getNextStartedActivity().getAction());
    }

    @Test
    public void whitelistedInTheSettingsIsLeftAlone() {
        NotificationWhitelistActivity activity = Robolectric.buildActivity(NotificationWhitelistActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View row = list.getChildAt(0);
        assertEquals("Chat", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.cb_selected).performClick();

        assertEquals(List.of(CHAT), post(CHAT, "Hi"));
        assertEquals(0, stored());
    }
}
