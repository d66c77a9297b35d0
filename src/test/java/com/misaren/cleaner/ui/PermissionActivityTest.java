package com.misaren.cleaner.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import com.misaren.cleank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets the usage-stats app op for this app's own uid and package.
     */
    private void usageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private static String text(PermissionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCardsAndTheMissingCountFollowWhatIsGranted() {
        // Usage access is denied while overlay is allowed, so exactly one permission is missing.
        usageAccess(AppOpsManager.MODE_IGNORED);
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class,
                new Intent(app, PermissionActivity.class).putExtra("score", 80)).setup();
        PermissionActivity activity = controller.get();
        // The score extra is shown as given.
        assertEquals("80", text(activity, R.id.tv_score));
        assertEquals("1", text(activity, R.id.tv_num));
        // The card granted from the start already reads as repaired.
        assertEquals("恭喜您已修复", text(activity, R.id.tv_nor_2));

        // the usage card leads to the settings page; back with access granted, nothing is missing
        activity.findViewById(R.id.cv_usage).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // Pausing and resuming rereads the grants. The count drops to 0 without recreating the
        // activity.
        controller.pause().resume();
        assertEquals("0", text(activity, R.id.tv_num));
        assertEquals("恭喜您已修复", text(activity, R.id.tv_nor_1));
    }
}
