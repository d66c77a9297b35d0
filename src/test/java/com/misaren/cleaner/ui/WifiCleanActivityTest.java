package com.misaren.cleaner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;

import com.misaren.cleaner.service.ScanDetal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

/** WiFi clean stops the apps used in the background and opens the result page with their count. */
@RunWith(RobolectricTestRunner.class)
public class WifiCleanActivityTest {
    @Test
    public void stopsTheAppsInUseAndShowsHowMany() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        // The game is installed so that its usage stats belong to an installed package.
        shadowOf(app.getPackageManager()).installPackage(game);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        long now = System.currentTimeMillis();
        // The usage window runs from 5 s before to 5 s after now, so it covers the moment the scan
        // queries it.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(game.packageName)
                        .setFirstTimeStamp(now - 5000).setLastTimeStamp(now + 5000).build());

        WifiCleanActivity activity = Robolectric.setupActivity(WifiCleanActivity.class);
        Intent scan = shadowOf(app).getNextStartedService();
        while (!ScanDetal.class.getName().equals(scan.getComponent().getClassName())) scan = shadowOf(app).getNextStartedService();
        // Services the screen started before ScanDetal are skipped, and the service is then run by
        // hand, as the test runner does not start it.
        Robolectric.buildService(ScanDetal.class, scan).create().startCommand(0, 1);
        // Up to 150 rounds of 100 ms looper time plus a 20 ms sleep for background work. That is
        // 15 s of looper time at most.
        for (int i = 0; i < 150 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(5, result.getIntExtra("result_type", 0));
        // cleaner_size carries the count of stopped apps here, not bytes.
        assertEquals(1, result.getIntExtra("cleaner_size", 0));
        // The shadow records the package last stopped as a background process.
        assertEquals(game.packageName, shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        // The screen finishes itself after opening the result page.
        assertTrue(activity.isFinishing());
    }
}
