package com.misaren.cleaner.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.misaren.cleank.R;
import com.misaren.cleaner.ui.MsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screen comes on while locked: the message screen opens over the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class MsgReceviverTest {
    @Test
    public void screenOnWhileLockedOpensTheMessage() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("isOpenByScreenOn", 0).commit();
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        new MsgReceviver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), started.getComponent().getClassName());
        MsgActivity activity = Robolectric.buildActivity(MsgActivity.class, started).setup().get();
        assertEquals("尚未清理过手机", ((TextView) activity.findViewById(R.id.tv_msg)).getText().toString());
    }
}
