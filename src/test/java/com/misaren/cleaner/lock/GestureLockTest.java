package com.misaren.cleaner.lock;

import static com.misaren.cleaner.Screens.await;
import static com.misaren.cleaner.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.misaren.cleaner.lock.service.LockService;
import com.misaren.cleaner.lock.widget.LockPatternView;
import com.misaren.cleank.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.imaging.AppDatabaseHolder;

/** The other version's app lock, on the main program's list of locked apps and its pattern (0125). */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
    private static final String NOTES = "com.example.notes";
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The database, the lock manager and the unlocked set are reset so no state crosses
        // between tests.
        AppDatabaseHolder.database = null;
        app.lock.AppLockManager.instance = null;
        AppLockManager.clearUnlocked();
        PackageInfo notes = new PackageInfo();
        notes.packageName = NOTES;
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = NOTES;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        // The shadow package manager now knows Notes, so the lists can show it by its label.
        shadowOf(application.getPackageManager()).installPackage(notes);
        // As cells, 0125 is the top row left to right and then the middle of the right column.
        app.lock.AppLockManager.getInstance().password = "0125";
    }

    @After
    public void tearDown() {
        AppDatabaseHolder.database = null;
        app.lock.AppLockManager.instance = null;
    }

    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(application).getNextStartedActivity();
    }

    /** Draws through the given cells (row * 3 + column) of the unlock screen's pattern view. */
    private static GestureUnlockActivity draw(Intent intent, int... cells) {
        GestureUnlockActivity activity = Robolectric.buildActivity(GestureUnlockActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LockPatternView view = activity.findViewById(R.id.unlock_lock_view);
        long time = SystemClock.uptimeMillis();
        // The loop runs cells.length + 1 times: down on the first cell, moves through the rest,
        // and up on the last cell again, which Math.min repeats.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            // Each cell's centre: cell 5 is row 1, column 2, so x = 2.5 * width / 3 and y = 1.5 *
            // height / 3.
            float x = (cell % 3 + 0.5f) * view.getWidth() / 3, y = (cell / 3 + 0.5f) * view.getHeight() / 3;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aLockedAppInFrontBringsUpThePatternAndTheRightOneUnlocksIt() {
        app.lock.AppLockManager.getInstance().addPackage(NOTES);
        // A resume event one second old makes Notes the app in front when LockService starts.
        shadowOf(application.getSystemService(UsageStatsManager.class))
                .addEvent(NOTES, System.currentTimeMillis() - 1000, UsageEvents.Event.ACTIVITY_RESUMED);
        Robolectric.buildService(LockService.class).create();
        Intent lock = nextStarted();
        assertEquals(GestureUnlockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(NOTES, lock.getStringExtra("lock_package_name"));

        // 0, 3, 6 is the left column, not the stored pattern.
        GestureUnlockActivity wrong = draw(lock, 0, 3, 6);
        assertFalse(wrong.isFinishing());
        assertEquals(LockPatternView.DisplayMode.Wrong, ((LockPatternView) wrong.findViewById(R.id.unlock_lock_view)).getDisplayMode());
        assertFalse(AppLockManager.isUnlocked(NOTES));
        // The same lock intent opens a fresh unlock screen, and the right pattern finishes it.
        assertTrue(draw(lock, 0, 1, 2, 5).isFinishing());
        assertTrue(AppLockManager.isUnlocked(NOTES));
    }

    @Test
    public void theToolMenuLockAsksThePatternThenListsTheAppsToLock() throws Exception {
        // The lock menu first starts the unlock screen to ask for the pattern.
        ActivityController<LockSplashActivity> splash = Robolectric.buildActivity(LockSplashActivity.class).setup();
        Intent ask = nextStarted();
        assertEquals(GestureUnlockActivity.class.getName(), ask.getComponent().getClassName());
        assertTrue(draw(ask, 0, 1, 2, 5).isFinishing());
        // The pause and resume let the splash see the unlock and open the list dialog.
        splash.pause().resume();

        View root = await(() -> ShadowDialog.getLatestDialog()).getWindow().getDecorView();
        // The row is two levels above the label and holds the lock switch.
        View row = (View) await(() -> find(root, "Notes")).getParent().getParent();
        assertFalse(AppLockManager.isLocked(NOTES));
        row.findViewById(R.id.switch_compat).performClick();
        assertTrue(AppLockManager.isLocked(NOTES));

        // the list's search finds apps by name
        ((EditText) root.findViewById(R.id.et_search)).setText("zz");
        // await waits for non-null, so "Notes gone" is mapped to true and "still shown" to null to
        // keep waiting.
        assertTrue(await(() -> find(root, "Notes") == null ? true : null));
        ((EditText) root.findViewById(R.id.et_search)).setText("Not");
        assertTrue(await(() -> find(root, "Notes")) != null);
    }
}
