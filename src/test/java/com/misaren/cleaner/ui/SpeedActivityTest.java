package com.misaren.cleaner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.misaren.cleank.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.time.Duration;

/** A speed test against the stand-in server shows the ping and speeds measured in that run. */
@RunWith(RobolectricTestRunner.class)
public class SpeedActivityTest {
    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "" + port).redirectErrorStream(true).start();
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        System.setProperty("cleaner.server", "http://127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Test
    public void measuresPingDownloadAndUploadAgainstTheServer() throws Exception {
        SpeedActivity activity = Robolectric.setupActivity(SpeedActivity.class);
        TextView tips = activity.findViewById(R.id.tv_tips);
        for (int i = 0; i < 300 && !"测速完毕".contentEquals(tips.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("测速完毕", tips.getText().toString());
        String ping = ((TextView) activity.findViewById(R.id.tv_ms)).getText().toString();
        String down = ((TextView) activity.findViewById(R.id.tv_dowm)).getText().toString();
        String up = ((TextView) activity.findViewById(R.id.tv_up)).getText().toString();
        assertTrue(ping, ping.matches("\\d+ ms"));
        assertTrue(down, down.matches("\\d+\\.\\d\\d (M|Kb)/s") && !down.equals("0.00 Kb/s"));
        assertTrue(up, up.matches("\\d+\\.\\d\\d (M|Kb)/s") && !up.equals("0.00 Kb/s"));
    }
}
