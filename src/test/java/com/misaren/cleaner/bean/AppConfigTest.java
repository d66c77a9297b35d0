package com.misaren.cleaner.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.misaren.cleaner.db.AppDataBase;
import com.misaren.cleaner.ui.StandInServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/** The app's config comes from the stand-in server (started as the README says) through ApiClient. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    /**
     * A class rule, so one server serves both tests in this class.
     */
    @ClassRule
    public static final StandInServer server = new StandInServer();

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Idles the main looper up to 200 times with 50 ms sleeps, about 10 s. Null comes back on
        // timeout and fails the asserts.
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ref.get();
    }

    @Test
    public void configIsFetchedAndItsAdSlotsStored() throws Exception {
        AtomicReference<OnlineConfig> config = new AtomicReference<>();
        // The callbacks take a continuation as their last argument; returning Unit.INSTANCE ends
        // them.
        AppConfig.Companion.getInstanc().getConfigAsync((scope, c, cont) -> {
            config.set(c);
            return Unit.INSTANCE;
        }, (scope, err, cont) -> {
            throw new AssertionError(err);
        });
        assertNotNull(await(config));
        assertEquals("com.example.box", config.get().getBslct().getPkg());
        AtomicReference<Integer> stored = new AtomicReference<>();
        // The slots are stored off the test thread, so the count is polled for up to 5 s until it
        // reaches 4.
        for (int i = 0; i < 100 && !Integer.valueOf(4).equals(stored.get()); i++) {
            stored.set(AppDataBase.getInstance().adenabledDao().getAll().size());
            Thread.sleep(50);
        }
        assertEquals(Integer.valueOf(4), stored.get());
    }

    @Test
    public void adSlotIsPickedOnlyAmongEnabledOnesOfTheTag() throws Exception {
        // tag 1 (interstitial): GDTTC is switched off, so TTTC is the only one to pick
        for (int i = 0; i < 5; i++) {
            AtomicReference<String> picked = new AtomicReference<>();
            AppConfig.Companion.getInstanc().getAdList(1, (scope, tag, cont) -> {
                picked.set(tag);
                return Unit.INSTANCE;
            });
            assertEquals("TTTC", await(picked));
        }
    }
}
