package com.misaren.cleaner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.misaren.cleank.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A speed test against the stand-in server shows the ping and speeds measured in that run. */
@RunWith(RobolectricTestRunner.class)
public class SpeedActivityTest {

    @ClassRule
    public static final StandInServer server = new StandInServer();

    @Test
    public void measuresPingDownloadAndUploadAgainstTheServer() throws Exception {
        SpeedActivity activity = Robolectric.setupActivity(SpeedActivity.class);
        TextView tips = activity.findViewById(R.id.tv_tips);
        // Up to 300 rounds, each advancing the main looper 100 ms and sleeping 20 ms so the
        // background transfers can progress. That is 30 s of looper time at most.
        for (int i = 0; i < 300 && !"测速完毕".contentEquals(tips.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("测速完毕", tips.getText().toString());
        String ping = ((TextView) activity.findViewById(R.id.tv_ms)).getText().toString();
        String down = ((TextView) activity.findViewById(R.id.tv_dowm)).getText().toString();
        String up = ((TextView) activity.findViewById(R.id.tv_up)).getText().toString();
        assertTrue(ping, ping.matches("\\d+ ms"));
        // Speeds have two decimals and either an M or a Kb unit. "0.00 Kb/s" is rejected so that a
        // run which moved no data fails.
        assertTrue(down, down.matches("\\d+\\.\\d\\d (M|Kb)/s") && !down.equals("0.00 Kb/s"));
        assertTrue(up, up.matches("\\d+\\.\\d\\d (M|Kb)/s") && !up.equals("0.00 Kb/s"));
        // the score on the 0-100 gauge
        String gauge = ((TextView) activity.findViewById(R.id.cv_speed)).getText().toString();
        // The first line of the gauge text is the score. It must parse as an integer, or parseInt
        // throws.
        assertTrue(gauge, Integer.parseInt(gauge.split("\n")[0]) <= 100);
    }
}
