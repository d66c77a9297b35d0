package com.misaren.cleaner.ui;

import static com.misaren.cleaner.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.preference.PreferenceManager;

import com.misaren.cleaner.bean.AppConfig;
import com.misaren.cleaner.bean.OnlineConfig;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/** The other version's splash: shortcuts, the ad config's daily caps, then the main page. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @ClassRule
    public static final StandInServer server = new StandInServer();

    /**
     * getNextStartedActivity removes the intent it returns, so the reference keeps the first one
     * found for the caller. compareAndSet leaves it unchanged once it is set.
     */
    private static Intent next(ShadowActivity splash) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> {
            next.compareAndSet(null, splash.getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    @Test
    public void registersTheShortcutsAndGoesOnToMain() throws Exception {
        // the served config names no splash slot, so no ad is asked for
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(shadowOf(splash)).getComponent().getClassName());
        List<ShortcutInfo> shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(3, shortcuts.size());
        // one-key clean, RAM clean, and the main page
        Set<String> opened = new HashSet<>();
        for (ShortcutInfo shortcut : shortcuts) {
            // A shortcut without the extra counts as dealType 0, which is how the main page shows
            // up as "MainActivity 0".
            opened.add(shortcut.getIntent().getComponent().getShortClassName() + " " + shortcut.getIntent().getIntExtra("dealType", 0));
        }
        // The expected strings hold full class names, as getShortClassName returns them for these
        // components.
        assertEquals(new HashSet<>(Arrays.asList("com.misaren.cleaner.ui.ScrollingActivity 1",
                "com.misaren.cleaner.ui.ScrollingActivity 2", "com.misaren.cleaner.ui.MainActivity 0")), opened);
    }

    @Test
    public void aSplashSlotIsAskedForOnlyUpToItsDailyCount() throws Exception {
        // A splash slot with id 9, enabled, and a daily count of 1. It goes into the DAO before
        // any splash is created.
        OnlineConfig.AdenabledBean slot = new OnlineConfig.AdenabledBean();
        slot.setId(9);
        slot.setPinyin("KPOM");
        slot.setEnabled(1);
        slot.setNum(1);
        AppConfig.Companion.getInstanc().getAdEnableDao().insert(slot);
        // Both launches must still reach the main page, whether or not an ad is asked for.
        for (int i = 0; i < 2; i++) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(MainActivity.class.getName(), next(shadowOf(splash)).getComponent().getClassName());
        }
        // the first launch asked OneMob (which had no ad), the second found the day's count used up
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("omNum", 0));
    }
}
