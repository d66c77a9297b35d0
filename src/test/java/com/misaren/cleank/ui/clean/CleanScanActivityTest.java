package com.misaren.cleank.ui.clean;

import static com.misaren.cleaner.Screens.find;
import static com.misaren.cleank.ui.space.FakeMediaStore.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.misaren.cleank.R;
import com.misaren.cleank.ui.MoreOptimizeActivity;
import com.misaren.cleank.ui.space.FakeMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.clean.result.CleanSelection;
import app.common.AppPrefs;
import app.common.FileSizeFormatter;

/** Junk scan and clean on files made under the emulated storage. */
@RunWith(RobolectricTestRunner.class)
public class CleanScanActivityTest {

    private final File root = Environment.getExternalStorageDirectory();
    private File log, temp, gameCache, tencentCache, appLog;
    private FakeMediaStore media;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        media = FakeMediaStore.install();
    }

    /**
     * Sizes are picked so each total is unique: log and temp 100 + 200 = 300; app junk 3000 + 2000
     * + 400 = 5400; the tencent part 2000 + 400 = 2400.
     */
    private void makeJunk() throws IOException {
        log = media.add("file", "app.log", 100, "text/plain", null);
        temp = media.add("file", "data.tmp", 200, null, null);
        // The cache folder is kept, not the file, so the checks below show the whole folder is
        // removed.
        gameCache = file("Android/data/com.example.game/cache/img.bin", 3000).getParentFile();
        tencentCache = file("Android/data/com.tencent.mm/cache/t.bin", 2000).getParentFile();
        // A log in an app folder the scan knows: that app's junk, not a log as well.
        new File(root, "tencent/MicroMsg/wxacache").mkdirs();
        appLog = media.add("file", "tencent/MicroMsg/wxacache/run.log", 400, "text/plain", null);
    }

    private File file(String path, int size) throws IOException {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /** Starts the screen and waits until the scan has shown its results. */
    private CleanScanActivity scan() throws InterruptedException {
        ActivityController<CleanScanActivity> controller = Robolectric.buildActivity(CleanScanActivity.class).setup();
        CleanScanActivity activity = controller.get();
        View layoutScan = activity.findViewById(R.id.layout_scan);
        // The scan layout going away marks the end of the scan. The extra three seconds let
        // delayed main-thread work finish before the rows are read.
        idleUntil(() -> layoutScan.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    /**
     * The box is marked pressed before the click, as a finger touch would leave it, so the click
     * counts as a user action.
     */
    private static void press(CheckBox box) {
        box.setPressed(true);
        box.performClick();
    }

    @Test
    public void scanListsJunkAndCleanDeletesOnlyWhatIsChecked() throws Exception {
        makeJunk();
        CleanScanActivity activity = scan();
        View list = activity.findViewById(R.id.recycler_view);
        View logRow = (View) find(list, activity.getString(R.string.log_temp)).getParent();
        assertEquals(FileSizeFormatter.formatFileSize(300), ((TextView) logRow.findViewById(R.id.tv_group_size)).getText().toString());
        View appRow = (View) find(list, activity.getString(R.string.app_junk)).getParent();
        assertEquals(FileSizeFormatter.formatFileSize(5400), ((TextView) appRow.findViewById(R.id.tv_group_size)).getText().toString());
        View tencentRow = (View) find(list, activity.getString(R.string.tencent)).getParent();
        // The tencent entry shows its total in tv_size rather than tv_group_size: 2000 + 400 =
        // 2400.
        assertEquals(FileSizeFormatter.formatFileSize(2400), ((TextView) tencentRow.findViewById(R.id.tv_size)).getText().toString());

        // Unchecks the temp file only, so the clean should remove 5400 + 100 = 5500 bytes and
        // leave the 200-byte temp file.
        press(((View) find(list, activity.getString(R.string.temp_file)).getParent()).findViewById(R.id.cb_delete));
        // Read before cleaning so the check below tests the increase, whatever total earlier runs
        // left.
        long historyBefore = CleanSelection.getInstance().historyCleanSize;
        activity.findViewById(R.id.btn_clean).performClick();

        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreOptimizeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(log.exists());
        assertFalse(gameCache.exists());
        assertFalse(tencentCache.exists());
        assertFalse(appLog.exists());
        assertTrue(temp.exists());
        // 5500 is everything but the unchecked 200-byte temp file.
        assertEquals(historyBefore + 5500, AppPrefs.PrefsHolder.instance.prefs.getLong("key_history_clean_size", 0));

        MoreOptimizeActivity done = Robolectric.buildActivity(MoreOptimizeActivity.class, next).setup().get();
        assertEquals(done.getString(R.string.tips_junk_cleaned, FileSizeFormatter.formatFileSize(5500)),
                ((TextView) done.findViewById(R.id.tv_tips)).getText().toString());
    }

    @Test
    public void cleanWithNothingCheckedDoesNothing() throws Exception {
        makeJunk();
        CleanScanActivity activity = scan();
        View list = activity.findViewById(R.id.recycler_view);
        // Unchecking both groups leaves no item checked.
        press(((View) find(list, activity.getString(R.string.log_temp)).getParent()).findViewById(R.id.cb_delete));
        press(((View) find(list, activity.getString(R.string.app_junk)).getParent()).findViewById(R.id.cb_delete));
        activity.findViewById(R.id.btn_clean).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // No fragment in the container means the clean step never started.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        assertTrue(log.exists() && temp.exists() && gameCache.exists() && tencentCache.exists());
    }

    @Test
    public void scanFindingNothingGoesToTheTaskDonePage() throws Exception {
        CleanScanActivity activity = scan();
        TextView button = activity.findViewById(R.id.btn_clean);
        assertEquals(activity.getString(R.string.junk_not_found), button.getText().toString());
        button.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreOptimizeActivity.class.getName(), next.getComponent().getClassName());
        // With nothing found, the next screen gets an empty tips text.
        assertEquals("", next.getStringExtra("extra_tips"));
    }
}
