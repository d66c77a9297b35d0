package com.misaren.cleank.ui.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.patternlockview.PatternLockView;
import com.misaren.cleank.R;
import com.misaren.cleank.locker.AppLockAccessibilityService;
import com.misaren.cleank.locker.model.AppLockPassword;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.imaging.AppDatabaseHolder;
import app.lock.AppLockManager;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** An app locked in the list brings up the pattern screen; the set pattern unlocks it. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private static final String BANK = "com.example.bank";

    @Before
    public void setUp() {
        // Static holders are cleared so each test starts with a new database and lock manager.
        AppDatabaseHolder.database = null;
        AppLockManager.instance = null;
        // Trampoline schedulers run Rx work at once on the calling thread, so results are in place
        // when the call returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        PackageInfo bank = new PackageInfo();
        bank.packageName = BANK;
        bank.versionName = "1.0";
        bank.applicationInfo = new ApplicationInfo();
        bank.applicationInfo.packageName = BANK;
        bank.applicationInfo.nonLocalizedLabel = "Bank";
        bank.applicationInfo.publicSourceDir = "/data/app/bank.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bank);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "default_input_method", "com.example.ime/.Ime");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        AppDatabaseHolder.database = null;
        AppLockManager.instance = null;
    }

    /**
     * Idles first so starts posted to the main looper are recorded. Returns null when nothing was
     * started, and takes the intent off the queue.
     */
    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Draws through the given cells (row * 3 + column) of the activity's pattern view. */
    private static LockerActivity draw(Intent intent, int... cells) {
        LockerActivity activity = Robolectric.buildActivity(LockerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PatternLockView view = activity.findViewById(R.id.unlock_lock_view);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            float x = (cell % 3 + 0.5f) * view.getWidth() / 3, y = (cell / 3 + 0.5f) * view.getHeight() / 3;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times rise by 1 ms per step, keeping the gesture in order.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void bankComesToFront(AppLockAccessibilityService service) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(BANK);
        service.onAccessibilityEvent(event);
    }

    private static void clickLockBox(ActivityController<AppLockListActivity> list) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = list.get().findViewById(R.id.recycler_view);
        View row = recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("Bank", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.cb_selected).performClick();
    }

    @Test
    public void lockedAppAsksForThePatternUntilUnlocked() {
        ActivityController<AppLockListActivity> list = Robolectric.buildActivity(AppLockListActivity.class).setup();
        // First use: the pattern is set.
        Intent setPattern = nextStarted();
        assertEquals(LockerActivity.class.getName(), setPattern.getComponent().getClassName());
        assertTrue(draw(setPattern, 0, 1, 2, 5).isFinishing());
        // The stored password is the drawn cells written as digits.
        assertEquals("0125", AppLockPassword.Companion.getStoredPassword().getPassword());
        // The dialog handled next is read only after this pause and resume of the list.
        list.pause().resume();
        // With the accessibility service off, the list asks for it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());
        clickLockBox(list);

        AppLockAccessibilityService service = Robolectric.buildService(AppLockAccessibilityService.class).create().get();
        bankComesToFront(service);
        Intent lock = nextStarted();
        assertEquals(LockerActivity.class.getName(), lock.getComponent().getClassName());

        LockerActivity wrong = draw(lock, 0, 3, 6);
        assertFalse(wrong.isFinishing());
        assertEquals(wrong.getString(R.string.lock_wrong_pattern),
                ((TextView) wrong.findViewById(R.id.unlock_fail_tip)).getText().toString());
        // A wrong pattern leaves the app locked, so bringing it forward asks again.
        bankComesToFront(service);
        assertEquals(LockerActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The right pattern on a new lock screen finishes it and unlocks the app until the next
        // screen-off.
        assertTrue(draw(lock, 0, 1, 2, 5).isFinishing());
        bankComesToFront(service);
        assertNull(nextStarted());

        // The screen going off locks it again; unlocking it in the list stops that.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        bankComesToFront(service);
        assertEquals(LockerActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A second click on the box unlocks the app in the list.
        clickLockBox(list);
        bankComesToFront(service);
        assertNull(nextStarted());
    }
}
