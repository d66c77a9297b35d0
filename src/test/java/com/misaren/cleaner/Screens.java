package com.misaren.cleaner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Helpers of the other version's screen tests: find a shown text, wait for work off the main thread. */
public final class Screens {
    /** The first view under root showing text. */
    public static TextView find(View root, String text) {
        // contentEquals compares the characters, so styled or spanned text matches too. The search
        // is depth-first, with children in order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main thread (and its frames) until value gives non-null, for up to 10 s. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // Each round runs 20 ms of main-looper time and then sleeps 50 ms of real time for
        // background threads: 200 rounds is 10 s. On timeout null comes back, and the caller fails
        // on it.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T result = value.get();
            if (result != null) return result;
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs the main looper until done holds (server replies and background work come back on it), for up to 30 s of its time. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 300 rounds of 100 ms looper time is 30 s. The real sleeps add up to only 3 s, and the
        // final assertTrue fails if done still doesn't hold.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
