package com.misaren.cleaner.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.misaren.cleank.R;
import com.misaren.cleaner.service.ScanJob;
import com.misaren.cleaner.ui.AwakenAct;
import com.misaren.cleaner.ui.ScrollingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

/** An app installed: the receiver asks whether to clean, and yes opens the one-key clean. */
@RunWith(RobolectricTestRunner.class)
public class PkgReceviverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));

    @Before
    public void installGame() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(app.getPackageManager()).installPackage(game);
    }

    /**
     * The one-key clean is ScrollingActivity with dealType 1. A missing extra reads as 0 and
     * fails.
     */
    private static void assertOneKeyClean(Intent intent) {
        assertEquals(ScrollingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("dealType", 0));
    }

    @Test
    public void withOverlayPermissionItAsksOverOtherAppsAndOpensTheClean() {
        // With overlay permission the receiver shows its dialog itself, over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        new PkgReceviver().onReceive(app, added);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Game安装成功,是否清理多余安装包", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertOneKeyClean(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutItScanJobOpensTheAskingScreen() {
        ShadowSettings.setCanDrawOverlays(false);
        new PkgReceviver().onReceive(app, added);
        Intent start;
        // The receiver may start other services first. They are skipped up to ScanJob's start, and
        // the job is then run with that same intent.
        while (!(start = shadowOf(app).getNextStartedService()).getComponent().getClassName().equals(ScanJob.class.getName())) { }
        Robolectric.buildService(ScanJob.class, start).create().startCommand(0, 1);
        Intent awaken = shadowOf(app).getNextStartedActivity();
        assertEquals(AwakenAct.class.getName(), awaken.getComponent().getClassName());
        AwakenAct activity = Robolectric.buildActivity(AwakenAct.class, awaken).setup().get();
        // Pending main-thread work runs here so the dialog is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // This is androidx's AlertDialog, not a platform android.app.AlertDialog, so
        // ShadowAlertDialog does not track it and ShadowDialog is used instead.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_ok).performClick();
        // The clean is started from the activity, so the activity's shadow is asked rather than
        // the application's.
        assertOneKeyClean(shadowOf(activity).getNextStartedActivity());
    }
}
