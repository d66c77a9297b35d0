package com.misaren.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.Supplier;

/** Helpers of the other version's screen tests: find a shown text, wait for work off the main thread, the stand-in server. */
public final class Screens {
    /** The first view under root showing text. */
    public static TextView find(View root, String text) {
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
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T result = value.get();
            if (result != null) return result;
            Thread.sleep(50);
        }
        return null;
    }

    /** Starts stubs/server/server.py on a free port and points cleaner.server at it. */
    public static Process startServer() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File counts = File.createTempFile("counts", ".json");
        counts.delete();
        Process server = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "" + port, "--counts", counts.getPath())
                .redirectErrorStream(true).start();
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        System.setProperty("cleaner.server", "http://127.0.0.1:" + port);
        return server;
    }
}
