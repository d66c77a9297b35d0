package com.misaren.cleaner.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The other version's stand-in server (stubs/server), started on a free port as the README says; cleaner.server points at it. */
public final class StandInServer {
    public static Process start() throws Exception {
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

    /** Runs the main looper until done holds (server replies come back on it). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
