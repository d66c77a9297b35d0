package com.misaren.cleank.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.R;
import com.misaren.cleank.ui.MainActivity;
import com.misaren.cleank.ui.WebViewActivity;
import com.misaren.cleank.ui.notification.NotificationWhitelistActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import app.common.AppPrefs;
import app.me.MeFragment;
import app.notification2.BatteryNotificationManager;
import app.state.ViewIds;

/** Each Me, Settings and About row opens what it says; a chosen language is the screens' locale. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The battery manager singleton is cleared so it is rebuilt from the current preferences.
        BatteryNotificationManager.instance = null;
    }

    @After
    public void tearDown() {
        // Removes the language and battery keys so a choice made here does not carry into other
        // tests.
        AppPrefs.PrefsHolder.instance.editor.remove("key_language").remove("battery_notification").commit();
        BatteryNotificationManager.instance = null;
    }

    private Intent click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void meRowsOpenTheirScreens() {
        AppPrefs.PrefsHolder.instance.putLong("key_history_clean_size", 2048);
        // An install time three days back gives the 3 in the tips text, beside the 2048 bytes of
        // cleaned history.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 3 * 86400000L;
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // Set before setup so the theme is in place when the host activity is created.
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MeFragment.Factory.create()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        TextView tips = host.get().findViewById(R.id.tv_tips);
        assertEquals(host.get().getString(R.string.me_tips, 3, Formatter.formatFileSize(app, 2048)), tips.getText().toString());

        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "Compose";
        // Gives the mailto intent an app to resolve to for the feedback row.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(mail, mailApp);

        RecyclerView rows = host.get().findViewById(R.id.recycler_view);
        // Rows in order: 0 share, 1 feedback, 2 settings, 3 social link, 4 about.
        Intent share = click(rows.getChildAt(0));
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_text), sent.getStringExtra(Intent.EXTRA_TEXT));
        Intent feedback = click(rows.getChildAt(1));
        assertEquals(Uri.parse("mailto:"), feedback.getData());
        assertEquals("feedback@mail.example", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(SettingActivity.class.getName(), target(click(rows.getChildAt(2))));
        assertEquals(Uri.parse("https://twitter.com/exampleapp"), click(rows.getChildAt(3)).getData());
        assertEquals(AboutActivity.class.getName(), target(click(rows.getChildAt(4))));
    }

    @Test
    public void settingRowsWork() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The layout's rows of the other version's settings are not shown here.
        assertEquals(View.GONE, settings.findViewById(R.id.settings_check_update).getVisibility());
        assertEquals(LanguageActivity.class.getName(), target(click(settings.findViewById(R.id.layout_language))));
        assertEquals(NotificationWhitelistActivity.class.getName(),
                target(click(settings.findViewById(R.id.layout_notification_whitelist))));

        Switch battery = settings.findViewById(R.id.switch_battery_notify);
        // The switch starts on when nothing is stored.
        assertTrue(battery.isChecked());
        // Marked pressed before the click, as a touch would leave it.
        battery.setPressed(true);
        battery.performClick();
        assertFalse(BatteryNotificationManager.getInstance().batteryNotificationEnabled);
        // The read default is true, so false shows the value was written.
        assertFalse(AppPrefs.PrefsHolder.instance.prefs.getBoolean("battery_notification", true));
    }

    @Test
    public void aboutRowsOpenThePages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Intent privacy = click(about.findViewById(R.id.layout_privacy_policy));
        assertEquals(WebViewActivity.class.getName(), target(privacy));
        assertEquals("http://legal.example/law/privacy/privacy_policy.html", privacy.getStringExtra("extra_url"));
        assertEquals("http://legal.example/law/privacy/service.html",
                click(about.findViewById(R.id.layout_terms_of_service)).getStringExtra("extra_url"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        assertEquals("http://legal.example/law/privacy/privacy_policy.html", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void chosenLanguageIsTheLocaleOfTheScreens() {
        // The settings and main screens are started before the choice so their recreation can be
        // checked.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        Activity first = settings.get();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = languages.findViewById(R.id.recycler_view);
        assertEquals("Deutsch", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(languages.isFinishing());

        Activity recreated = settings.get();
        // A new instance under the same controller shows the screen was recreated.
        assertNotSame(first, recreated);
        assertEquals(Locale.GERMAN, recreated.getResources().getConfiguration().getLocales().get(0));
        // The main screen, recreated too, shows its texts in that language.
        ViewGroup tabs = main.get().findViewById(ViewIds.bottom_bar);
        assertEquals("Startseite", ((TextView) tabs.getChildAt(0)).getText().toString());
        // Kept for later starts, and marked in the list.
        SettingActivity restarted = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(Locale.GERMAN, restarted.getResources().getConfiguration().getLocales().get(0));
        LanguageActivity again = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView marks = again.findViewById(R.id.recycler_view);
        // Only the chosen first row shows its mark.
        assertEquals(View.VISIBLE, marks.getChildAt(0).findViewById(R.id.rb_selected).getVisibility());
        assertEquals(View.GONE, marks.getChildAt(1).findViewById(R.id.rb_selected).getVisibility());
    }
}
