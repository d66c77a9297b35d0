package com.misaren.cleaner.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.misaren.cleank.R;
import com.misaren.cleaner.service.ScanJob;
import com.misaren.cleaner.ui.MsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The screen comes on while locked: the receiver ScanJob registered opens the message screen over the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class MsgReceviverTest {
    @Test
    public void screenOnWhileLockedOpensTheMessage() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("isOpenByScreenOn", 0).commit();
        // The message screen is expected only over the lock screen, so the keyguard is reported
        // locked.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        // the other version's running job registers it (once) for the screen-on broadcast
        Intent screenOn = new Intent(Intent.ACTION_SCREEN_ON);
        // Nothing is registered before the job runs, so the receiver found afterwards comes from
        // ScanJob.
        assertTrue(shadowOf(app).getReceiversForIntent(screenOn).isEmpty());
        // The job gets two start commands (start ids 1 and 2), and exactly one receiver afterwards
        // shows that a repeated start does not register it again.
        Robolectric.buildService(ScanJob.class).create().startCommand(0, 1).startCommand(0, 2);
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(screenOn);
        assertEquals(1, receivers.size());
        receivers.get(0).onReceive(app, screenOn);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), started.getComponent().getClassName());
        MsgActivity activity = Robolectric.buildActivity(MsgActivity.class, started).setup().get();
        // With no clean ever done, the message says the phone has not been cleaned yet.
        assertEquals("尚未清理过手机", ((TextView) activity.findViewById(R.id.tv_msg)).getText().toString());
    }
}
