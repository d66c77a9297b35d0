package app.state;

import static org.junit.Assert.assertEquals;

import app.common.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The exit-ad time is written to the preference the back-key rule reads. */
@RunWith(RobolectricTestRunner.class)
public class ExitAdStateTest {
    @Test
    public void exitAdTimeIsStored() {
        // A non-zero time, so a missing write reads back as the default 0 and fails.
        ExitAdState.getInstance().setExitAdTime(1234L);
        assertEquals(1234L, AppPrefs.PrefsHolder.instance.prefs.getLong("key_show_exit_ad_time", 0));
    }
}
