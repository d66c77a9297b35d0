package com.misaren.cleaner.ui;

import static com.misaren.cleaner.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.misaren.cleank.R;
import com.misaren.cleaner.service.ScanDetal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The scan and clean screen by its deal types, with the scan service it starts, up to the result page. */
@RunWith(RobolectricTestRunner.class)
public class ScrollingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaIndex.class, "media");
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(app.getPackageManager()).installPackage(game);
    }

    static File file(File dir, String path, int size) throws IOException {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private ScrollingActivity open(int dealType) {
        Intent intent = new Intent(app, ScrollingActivity.class).putExtra("dealType", dealType);
        ActivityController<ScrollingActivity> controller = Robolectric.buildActivity(ScrollingActivity.class, intent).setup();
        // the scan service the screen started runs here
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (ScanDetal.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(ScanDetal.class, started).create().startCommand(0, 1);
            }
        }
        return controller.get();
    }

    /** The texts the list shows, row by row. */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private String size(long bytes) {
        return Formatter.formatFileSize(app, bytes);
    }

    /** Presses the clean button and returns the result page the screen opens, shown. */
    private ResultActivity cleanAndOpenResult(ScrollingActivity activity) throws InterruptedException {
        activity.findViewById(R.id.tv_clean).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && ResultActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        return Robolectric.buildActivity(ResultActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private String resultText(ResultActivity result) {
        return ((TextView) result.findViewById(R.id.tv_size)).getText().toString();
    }

    @Test
    public void junkCleanListsFilesWithSizesAndDeletesOnlyTheChosen() throws Exception {
        File cache = file(storage, "Android/data/com.example.game/cache/img.cache", 1000);
        File log = file(storage, "logs/app.log", 2000);
        File temp = file(storage, "download/part.tmp", 3000);
        File apk = file(storage, "download/old.apk", 4000);
        ScrollingActivity activity = open(0);
        RecyclerView list = activity.findViewById(R.id.rv_result);
        waitFor(() -> activity.findViewById(R.id.tv_clean).getVisibility() == View.VISIBLE);
        String rows = rows(list).toString();
        for (String row : new String[]{"img.cache " + size(1000), "app.log " + size(2000), "part.tmp " + size(3000), "old.apk " + size(4000)}) {
            assertTrue(rows, rows.contains(row));
        }
        // the APK is kept
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).startsWith("old.apk")) list.getChildAt(i).findViewById(R.id.cb_child).performClick();
        }
        ResultActivity result = cleanAndOpenResult(activity);
        assertFalse(cache.exists() || log.exists() || temp.exists());
        assertTrue(apk.exists());
        assertEquals(size(6000), resultText(result));
    }

    /** Usage access granted, and the game in use. */
    private void useGame() {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.game")
                        .setFirstTimeStamp(now - 5000).setLastTimeStamp(now + 5000).build());
    }

    @Test
    public void oneKeyCleanCleansAllThatWasFoundByItself() throws Exception {
        File log = file(storage, "logs/app.log", 200);
        File apk = file(storage, "old.apk", 400);
        // the stopped game adds no bytes
        useGame();
        ScrollingActivity activity = open(1);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ResultActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        assertFalse(log.exists() || apk.exists());
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(size(600), resultText(result));
    }

    @Test
    public void ramCleanListsTheAppsInUseAndStopsThem() throws Exception {
        useGame();
        ScrollingActivity activity = open(2);
        RecyclerView list = activity.findViewById(R.id.rv_result);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("[Game ]", rows(list).toString());
        ResultActivity result = cleanAndOpenResult(activity);
        assertEquals("1", resultText(result));
    }

    @Test
    public void ramCleanWithoutUsageAccessAsksForIt() {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        open(2);
        shadowOf(Looper.getMainLooper()).idle();
        // the prompt's confirm button leads to the usage access settings
        View confirm = null;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            confirm = dialog.findViewById(R.id.tv_confirm);
        }
        assertNotNull(confirm);
        confirm.performClick();
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void weChatCleanListsItsFoldersAndCleansOnlyTheChosen() throws Exception {
        File account = new File(storage, "tencent/MicroMsg/0123456789abcdef0123456789abcdef");
        File cache = file(storage, "Android/data/com.tencent.mm/cache/c.dat", 1500);
        File image = file(account, "image2/a.jpg", 2500);
        File video = file(account, "video/b.mp4", 3500);
        File voice = file(account, "voice2/c.amr", 500);
        File download = file(storage, "tencent/MicroMsg/Download/d.pdf", 700);
        ScrollingActivity activity = open(4);
        RecyclerView list = activity.findViewById(R.id.rv_result);
        String[] groups = {"Junk files", "Images", "Videos", "Voice", "Downloads"};
        long[] sizes = {1500, 2500, 3500, 500, 700};
        // once every group is scanned: the clean button, all found in the header, the chosen in the tips
        waitFor(() -> activity.findViewById(R.id.tv_clean).getVisibility() == View.VISIBLE);
        assertEquals(size(8700), ((TextView) activity.findViewById(R.id.tv_all_size)).getText().toString());
        assertEquals("已选择 " + size(1500), ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());
        // each group is opened over its file
        List<String> rows = rows(list);
        for (int i = 0; i < groups.length; i++) assertTrue(rows.toString(), rows.get(2 * i).startsWith(groups[i]) && rows.get(2 * i).contains(size(sizes[i])));
        // the cache is chosen already; the images are added
        list.getChildAt(2).findViewById(R.id.cb_select).performClick();
        ResultActivity result = cleanAndOpenResult(activity);
        assertFalse(cache.exists() || image.exists());
        assertTrue(video.exists() && voice.exists() && download.exists());
        assertEquals(size(4000), resultText(result));
    }

    @Test
    public void weChatCleanStopsItsScanWhenClosed() {
        // as on a device, a connection that was never bound can't be unbound
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        Robolectric.buildActivity(ScrollingActivity.class, new Intent(app, ScrollingActivity.class).putExtra("dealType", 4)).setup().destroy();
        assertEquals(ScanDetal.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
