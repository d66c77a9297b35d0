package com.misaren.cleaner.ui;

import static com.misaren.cleaner.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Switch;
import android.widget.TextView;

import com.misaren.cleank.R;
import com.misaren.cleaner.MyApp;
import com.misaren.cleaner.net.EnvC;
import com.misaren.cleaner.service.ScanJob;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The other version's settings and about pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * One server is shared by all tests of the class.
     */
    @ClassRule
    public static final StandInServer server = new StandInServer();

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void updateCheckFindsTheServersNewerVersion() throws Exception {
        SettingActivity settings = open();
        TextView tip = settings.findViewById(R.id.tv_update_tip);
        // The tip is set after an asynchronous update check against the server, hence the wait.
        waitFor(() -> "发现新版本".contentEquals(tip.getText()));
        settings.findViewById(R.id.settings_check_update).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog shows the served version "V 1.0.7", newer than the "V : 1.0.6" the About page
        // shows.
        assertEquals("V 1.0.7", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void switchesStoreTheirChoices() {
        SettingActivity settings = open();
        ((Switch) settings.findViewById(R.id.sw_lock)).setChecked(true);
        assertEquals(0, MyApp.getLockState());
        ((Switch) settings.findViewById(R.id.sw_zx)).setChecked(true);
        // The read uses a default of 2, so a key that was never written fails the check instead of
        // passing.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("openUrlType", 2));
        // notifications are allowed: the toolbar notification is asked of the scan service
        while (shadowOf(app).getNextStartedService() != null) ;
        ((Switch) settings.findViewById(R.id.sw_tzl)).setChecked(false);
        ((Switch) settings.findViewById(R.id.sw_tzl)).setChecked(true);
        // Setting a CompoundButton to the state it already has fires no listener. Turning the
        // switch off first makes the second call a real change to on.
        Intent scan = shadowOf(app).getNextStartedService();
        assertEquals(ScanJob.class.getName(), scan.getComponent().getClassName());
        // The request to the scan service carries scanState 0. The chosen style is stored as
        // noticeStyle 0.
        assertEquals(0, scan.getIntExtra("scanState", -1));
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("noticeStyle", 1));
        // without the overlay permission the floating window asks for it first
        ((Switch) settings.findViewById(R.id.sw_float)).setChecked(true);
        // The permission request is posted, so the looper must run before the started activity can
        // be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
    }

    @Test
    public void aboutFeedbackAndPolicyPages() {
        SettingActivity settings = open();
        settings.findViewById(R.id.settings_back).performClick();
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback page opens exactly the address urlFromJNI(2) returns.
        assertEquals(EnvC.getInstance().urlFromJNI(2), feedback.getDataString());
        settings.findViewById(R.id.settings_about).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity aboutPage = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("V : 1.0.6", ((TextView) aboutPage.findViewById(R.id.tv_version)).getText().toString());
        aboutPage.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = shadowOf(aboutPage).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy page is urlFromJNI(4) with "law/privacy/?p=Cleank" appended.
        assertEquals(EnvC.getInstance().urlFromJNI(4) + "law/privacy/?p=Cleank", privacy.getDataString());
    }
}
