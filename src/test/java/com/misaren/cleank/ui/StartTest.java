package com.misaren.cleank.ui;

import static com.misaren.cleaner.Screens.find;
import static com.misaren.cleank.ui.space.FakeMediaStore.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.iammert.library.readablebottombar.ReadableBottomBar;
import com.misaren.cleank.R;
import com.misaren.cleank.ui.booster.BatterySaverActivity;
import com.misaren.cleank.ui.booster.BoosterActivity;
import com.misaren.cleank.ui.booster.CpuCoolerActivity;
import com.misaren.cleank.ui.booster.SpeedBoostActivity;
import com.misaren.cleank.ui.clean.CleanScanActivity;
import com.misaren.cleank.ui.locker.AppLockListActivity;
import com.misaren.cleank.ui.manageapp.AppManagerActivity;
import com.misaren.cleank.ui.notification.NotificationManagerActivity;
import com.misaren.cleank.ui.space.apk.ApkFilesActivity;
import com.misaren.cleank.ui.space.bigfiles.CleanBigFilesActivity;
import com.misaren.cleank.ui.space.FakeMediaStore;
import com.misaren.cleank.ui.space.invalid.InvalidMediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import app.clean.scan.ExitDialog;
import app.common.AppPrefs;
import app.common.FileSizeFormatter;
import app.me.HomeFragment;
import app.me.MeFragment;
import app.me.ToolsFragment;
import app.state.ExitAdState;
import app.state.ViewIds;

/** The start: launcher, splash, the main tabs, back with the exit dialog, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void usageAccess() {
        // Usage access is allowed before each test. Without it the boost entry points show a gate
        // dialog instead of starting their screen, and the asserts on started screens would fail.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    private static String started(android.app.Activity activity) {
        // Idle first so starts posted by the click are queued before they are read. Reading also
        // takes the start off the queue, so each call sees only the starts since the last one.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static MainActivity selectTab(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ReadableBottomBar) main.findViewById(ViewIds.bottom_bar)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void launcherShowsSplashThenMain() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        splash.findViewById(ViewIds.btn_start_using).performClick();
        assertEquals(MainActivity.class.getName(), started(splash));
        // The start button clears the first-open flag. That is why the second splash below shows
        // no button and goes on alone.
        assertFalse(AppPrefs.PrefsHolder.instance.getBoolean("key_first_open_app", (Boolean) true));

        // Later opens go on by themselves, with no start button.
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(View.GONE, splash.findViewById(ViewIds.btn_start_using).getVisibility());
        // Later opens move on after a delay of no more than the 1 s of simulated time given here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), started(splash));
    }

    @Test
    public void eachTabShowsItsScreen() {
        Class<?>[] tabs = {HomeFragment.class, ToolsFragment.class, MeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            MainActivity main = selectTab(i);
            ViewPager pager = main.findViewById(ViewIds.view_pager);
            assertEquals(i, pager.getCurrentItem());
            // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the
            // tag finds the fragment shown for tab i.
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
            assertEquals(tabs[i], shown.getClass());
        }
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        // Storage access is granted so the home screen can show its used/total storage text,
        // checked next for its slash.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity main = selectTab(0);
        assertTrue(((TextView) main.findViewById(ViewIds.tv_storage_used)).getText().toString().contains("/"));
        main.findViewById(ViewIds.view_outside).performClick();
        assertEquals(CleanScanActivity.class.getName(), started(main));
        main.findViewById(ViewIds.btn_app_manager).performClick();
        assertEquals(AppManagerActivity.class.getName(), started(main));
        main.findViewById(ViewIds.btn_fast).performClick();
        assertEquals(BoosterActivity.class.getName(), started(main));
    }

    @Test
    public void homeShowsTheJunkFound() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        FakeMediaStore.install();
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.game/cache");
        cache.mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(new File(cache, "img.bin"), "rw")) {
            // A 2,000,000-byte file set by length in an app's cache folder. The circle must show
            // exactly this size, so nothing else on external storage may count as junk.
            out.setLength(2000000);
        }
        MainActivity main = selectTab(0);
        View circle = main.findViewById(ViewIds.clean_view);
        // The scan ends asynchronously; the progress ring going GONE marks its end, and only then
        // is the size shown.
        idleUntil(() -> circle.findViewById(ViewIds.progress_ring_view).getVisibility() == View.GONE);
        assertEquals(FileSizeFormatter.formatFileSize(2000000), ((TextView) circle.findViewById(ViewIds.tv_text)).getText().toString());
    }

    @Test
    public void toolGridOpensEachTool() {
        Map<Integer, Class<?>> tools = new LinkedHashMap<>();
        tools.put(R.string.cpu_cooler, CpuCoolerActivity.class);
        tools.put(R.string.speed_boost, SpeedBoostActivity.class);
        tools.put(R.string.battery_saver, BatterySaverActivity.class);
        tools.put(R.string.manage_apps, AppManagerActivity.class);
        tools.put(R.string.clean_big_files, CleanBigFilesActivity.class);
        tools.put(R.string.invalid_media, InvalidMediaActivity.class);
        tools.put(R.string.apk_files, ApkFilesActivity.class);
        tools.put(R.string.notification_manager, NotificationManagerActivity.class);
        tools.put(R.string.app_locker, AppLockListActivity.class);
        MainActivity main = selectTab(1);
        ViewPager pager = main.findViewById(ViewIds.view_pager);
        // Page 1 of the pager is the tools tab, found by the pager adapter's tag.
        View grid = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1").requireView();
        for (Map.Entry<Integer, Class<?>> tool : tools.entrySet()) {
            ((View) find(grid, main.getString(tool.getKey())).getParent()).performClick();
            assertEquals(tool.getValue().getName(), started(main));
        }
    }

    @Test
    public void backShowsTheExitDialogAtMostOnceInTwoHoursElseTheToast() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExitAdState state = ExitAdState.getInstance();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The last exit dialog was one hour ago, which is too soon, so back shows the two-click
        // toast and no dialog.
        state.setExitAdTime(System.currentTimeMillis() - 3600000L);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.two_click_exit), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Clears the last press, so this back counts as a first press and not the second of a
        // double press.
        main.lastBackPressTime = 0;
        // Two hours ago: the dialog may show again, and showing it moves the time to now, as
        // checked below.
        state.setExitAdTime(System.currentTimeMillis() - 7200000L);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(System.currentTimeMillis() - state.exitAdTime < 7200000L);

        // A second back within two seconds exits.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /** The tools the exit dialog and the task-done page offer, with the screen each opens. */
    private static Map<Integer, Class<?>> offers() {
        Map<Integer, Class<?>> offers = new LinkedHashMap<>();
        offers.put(R.string.clean, CleanScanActivity.class);
        offers.put(R.string.phone_boost, BoosterActivity.class);
        offers.put(R.string.manage_apps, AppManagerActivity.class);
        offers.put(R.string.clean_big_files, CleanBigFilesActivity.class);
        offers.put(R.string.cpu_cooler, CpuCoolerActivity.class);
        offers.put(R.string.battery_saver, BatterySaverActivity.class);
        offers.put(R.string.speed_boost, SpeedBoostActivity.class);
        return offers;
    }

    @Test
    public void taskDonePageOpensEachToolItLists() {
        // toolIds decides which offers the page lists. It is shared state, so it is cleared before
        // being refilled.
        ExitAdState.getInstance().toolIds.clear();
        ExitAdState.getInstance().toolIds.addAll(offers().keySet());
        MoreOptimizeActivity done = Robolectric.buildActivity(MoreOptimizeActivity.class).setup().get();
        RecyclerView rows = done.findViewById(R.id.recycler_view);
        // Measured and laid out by hand at 1000x5000, so every row is bound and can be found by
        // its text.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        for (Map.Entry<Integer, Class<?>> offer : offers().entrySet()) {
            // Title text, then its container, then the row, which holds the row's own button and
            // description.
            View row = (View) find(rows, done.getString(offer.getKey())).getParent().getParent();
            TextView button = row.findViewById(R.id.btn_action);
            assertFalse(button.getText().toString().isEmpty());
            // The row must show a description of its own, not the app name.
            assertNotEquals(done.getString(R.string.app_name), ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
            button.performClick();
            assertEquals(offer.getValue().getName(), started(done));
        }
    }

    @Test
    public void exitDialogOpensTheToolItOffersOrExits() {
        Map<Integer, Class<?>> offers = offers();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExitAdState state = ExitAdState.getInstance();
        for (Map.Entry<Integer, Class<?>> offer : offers.entrySet()) {
            state.toolIds.clear();
            state.toolIds.add(offer.getKey());
            main.lastBackPressTime = 0;
            // Time 0 puts the last dialog far more than two hours back, so every back press shows
            // it.
            state.setExitAdTime(0);
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // With one tool id in toolIds, the dialog offers exactly that tool.
            assertEquals(main.getString(offer.getKey()), ((TextView) dialog.findViewById(ViewIds.tv_title)).getText().toString());
            dialog.findViewById(ViewIds.btn_action).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(offer.getValue().getName(), started(main));
        }
        // The action button dismissed the last dialog, so it is shown again to reach its exit
        // button.
        ShadowDialog.getLatestDialog().show();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_exit).performClick();
        assertTrue(main.isFinishing());
    }
}
