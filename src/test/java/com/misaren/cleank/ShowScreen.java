package com.misaren.cleank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): runs the launcher activity and prints what each screen shows.
 * -Dclick=A,B taps the views showing text A, then B (as a finger would, at the view's centre),
 * printing each screen that comes next. Only what is on screen is printed or tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ShowScreen {
    @Test
    public void show() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = start(intent);
        // With no property the split gives one empty label, which the next line skips. Empty
        // entries, as in "A,,B", are skipped too.
        for (String label : System.getProperty("click", "").split(",")) {
            if (label.isEmpty()) continue;
            View view = find(activity.getWindow().getDecorView(), label);
            System.out.println("> click \"" + label + "\"" + (view == null ? ": not on this screen" : ""));
            // Stops at the first label that is not found, since the labels after it belong to a
            // screen that never came.
            if (view == null) break;
            tap(activity.getWindow().getDecorView(), view);
            settle(activity.getWindow().getDecorView());
            // A tap that started an activity is followed onto the new screen; otherwise the same
            // screen is printed again.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) activity = start(next);
            else print(activity);
        }
    }

    private static Activity start(Intent intent) throws Exception {
        System.out.println("> start " + intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // If an activity finishes during setup and starts another, that one is followed at once.
        // The printed screen is then the one left showing.
        Intent next = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        if (next != null) return start(next);
        print(activity);
        return activity;
    }

    private static void tap(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates, e.g. a 200x48 view at (20, 100) is tapped at (120,
        // 124). The decor view takes events in those same coordinates.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at one point, 50 ms apart, well under the long-press timeout, so it reads
        // as a click.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets a second pass by, drawing each frame, so scrolls and animations come to their end. */
    private static void settle(View root) {
        // A bitmap needs sides of at least 1, so a root not yet laid out (width 0) still gets a
        // canvas.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each is 960 ms of simulated time, with a draw after each frame.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    private static boolean onScreen(View view) {
        // isShown needs this view and every ancestor VISIBLE. The visible rect also drops views
        // clipped or scrolled out of the window.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        texts(activity.getWindow().getDecorView());
    }

    private static void texts(View view) {
        // A group that is not on screen hides its whole subtree, so its children are not visited.
        if (!onScreen(view)) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }

    private static View find(View view, String label) {
        if (!onScreen(view)) return null;
        // Whole-text, case-sensitive match. The first match in depth-first order wins.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
