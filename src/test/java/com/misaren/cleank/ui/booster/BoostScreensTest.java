package com.misaren.cleank.ui.booster;

import static com.misaren.cleaner.Screens.find;
import static com.misaren.cleank.ui.space.FakeMediaStore.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.misaren.cleank.R;
import com.misaren.cleank.ui.MoreOptimizeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Arrays;
import java.util.function.Supplier;

import app.booster.FreezeViewModel;
import app.state.ExitAdState;
import ui.items.adapter.MultiTypeAdapter;

/** The boost screens on apps given to the package and usage-stats managers. */
@RunWith(RobolectricTestRunner.class)
public class BoostScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Two installed apps with recent usage are what every boost screen lists.
        runningApp("com.example.alpha", "Alpha");
        runningApp("com.example.beta", "Beta");
        usageAccess(AppOpsManager.MODE_ALLOWED);
    }

    private void usageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private void runningApp(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = "/data/app/" + pkg + ".apk";
        // This label is the text the lists show and the text find() looks for.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                        .setFirstTimeStamp(now - 5000).setLastTimeStamp(now).build());
    }

    private String lastStopped() {
        // Robolectric keeps only the most recent package passed to killBackgroundProcesses, so
        // this gives the last app stopped.
        return shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage();
    }

    /** Waits for the task-done page and gives the tip it is opened with. */
    private static String waitForTaskDone(Activity activity) throws InterruptedException {
        // The task-done page opens only after the run, so the looper is advanced until the start
        // appears. peek leaves that start queued for the next line.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreOptimizeActivity.class.getName(), done.getComponent().getClassName());
        return done.getStringExtra("extra_tips");
    }

    private static FreezeViewModel.AppInfo shown(MultiTypeAdapter adapter, int position) {
        return (FreezeViewModel.AppInfo) adapter.items.get(position);
    }

    /** Waits for both apps to be listed, unchecks the second and presses the button: only the first is stopped. */
    private String stopFirstOnly(Activity activity, Supplier<MultiTypeAdapter> adapter) throws InterruptedException {
        View list = activity.findViewById(R.id.recycler_view);
        // Both rows must be on screen before one is unchecked.
        idleUntil(() -> find(list, "Alpha") != null && find(list, "Beta") != null);
        CheckBox second = ((View) find(list, shown(adapter.get(), 1).getLabel().toString()).getParent()).findViewById(R.id.cb_selected);
        // The box is pressed before the click, as a touch would leave it, rather than clicked
        // bare.
        second.setPressed(true);
        second.performClick();
        // Read after unchecking. The list order, not the order in setUp, decides which app is
        // first.
        String first = shown(adapter.get(), 0).getPackageName();
        activity.findViewById(R.id.btn_clean).performClick();
        String tips = waitForTaskDone(activity);
        // The last stopped package is the first app, so the unchecked second was not stopped after
        // it.
        assertEquals(first, lastStopped());
        return tips;
    }

    @Test
    public void phoneBoostStopsTheRunningApps() throws Exception {
        BoosterActivity activity = Robolectric.buildActivity(BoosterActivity.class).setup().get();
        waitForTaskDone(activity);
        // The total of 2 matches the two apps added in setUp.
        assertEquals(" / 2", ((TextView) activity.findViewById(R.id.tv_app_count)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_killed_count)).getText().toString());
        // The second listed app is the last one stopped, so every app was stopped, in list order.
        assertEquals(activity.viewModel.getAppList().getValue().get(1).packageName, lastStopped());
    }

    @Test
    public void cpuCoolerStopsTheCheckedApps() throws Exception {
        CpuCoolerActivity activity = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
        // No thermal zone under the test runner: the screen's own fallback is shown.
        assertEquals("51°C", ((TextView) activity.findViewById(R.id.tv_cpu_tmp)).getText().toString());
        assertEquals(activity.getString(R.string.closed_count_apps, 1), stopFirstOnly(activity, () -> activity.adapter));
    }

    @Test
    public void batterySaverShowsTheBatteryAndStopsTheCheckedApps() throws Exception {
        // Sticky, so the screen reads it on creation. 40 of 100 is 40%. Temperature comes in
        // tenths of a degree, so 315 is 31.5 °C. Voltage comes in millivolts, so 3850 is 3.85 V.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3850));
        ExitAdState.getInstance().toolIds.clear();
        // Both tool ids are queued; the run removes its own and leaves cpu_cooler.
        ExitAdState.getInstance().toolIds.add(R.string.cpu_cooler);
        ExitAdState.getInstance().toolIds.add(R.string.battery_saver);
        BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        assertEquals(activity.getString(R.string.battery_percent, 40),
                ((TextView) activity.findViewById(R.id.tv_battery_percent)).getText().toString());
        assertEquals(activity.getString(R.string.battery_temperature, "31.5"),
                ((TextView) activity.findViewById(R.id.tv_battery_temp)).getText().toString());
        assertEquals(activity.getString(R.string.battery_voltage, "3.85"),
                ((TextView) activity.findViewById(R.id.tv_battery_voltage)).getText().toString());
        assertEquals(activity.getString(R.string.stopped_count_power_consumption_programs, 1),
                stopFirstOnly(activity, () -> activity.adapter));
        // The run's list shows the checked app only.
        assertEquals(1, activity.detailAdapter.items.size());
        // The run takes its own tool off the task-done page.
        assertEquals(Arrays.asList(R.string.cpu_cooler), ExitAdState.getInstance().toolIds);
    }

    @Test
    public void speedBoostStopsEveryListedApp() throws Exception {
        SpeedBoostActivity activity = Robolectric.buildActivity(SpeedBoostActivity.class).setup().get();
        waitForTaskDone(activity);
        // The counter reaches the last of the two apps, and that last app is also the last
        // stopped.
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.tv_current_index)).getText().toString());
        assertEquals(shown(activity.adapter, 1).getPackageName(), lastStopped());
    }

    @Test
    public void deniedUsageAccessShowsTheGate() {
        // Usage access is denied for every entry point tried below.
        usageAccess(AppOpsManager.MODE_IGNORED);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Runnable[] entries = {
                () -> BoosterActivity.launcher.start(host), () -> CpuCoolerActivity.start(host),
                () -> BatterySaverActivity.start(host), () -> SpeedBoostActivity.start(host)};
        for (Runnable entry : entries) {
            entry.run();
            // No screen starts while access is denied; the gate dialog shows instead.
            assertNull(shadowOf(host).getNextStartedActivity());
            AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(gate.isShowing());
            gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The gate's positive button sends the user to the system usage-access settings.
            assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
        }
    }
}
