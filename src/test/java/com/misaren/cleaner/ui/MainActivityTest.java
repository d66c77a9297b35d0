package com.misaren.cleaner.ui;

import static com.misaren.cleaner.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.misaren.cleank.R;
import com.misaren.cleaner.qr.QrScanActivity;
import com.misaren.cleaner.widget.marqueeview.MarqueeView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The other version's main page: privacy prompt, hot words, search and scan, the news and tools tabs, back to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * One server is shared by every test in the class.
     */
    @ClassRule
    public static final StandInServer server = new StandInServer();

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Class name of the next started activity, or null when none is queued.
     */
    private String next(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void toPageOpensThatAppOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("toPage", app.getPackageName())).setup().pause().resume().get();
        int opened = 0;
        // Drains every started activity, counting only launches.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_MAIN.equals(next.getAction())) opened++;
        }
        assertEquals(1, opened);
    }

    @Test
    public void privacyPromptHotWordsSearchAndScan() throws Exception {
        MainActivity main = open();
        // the update check's prompt may come up over it
        Dialog privacy = null;
        // The last shown dialog with a confirm button is taken. If none has one, privacy stays
        // null and the next line fails.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tv_confirm) != null) privacy = dialog;
        }
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_confirm).performClick();
        // Confirming stores "hasPermission" as true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("hasPermission", false));

        MarqueeView hot = main.findViewById(R.id.mv_hot);
        // Hot words come from the server asynchronously.
        waitFor(() -> !hot.getMessages().isEmpty());
        assertEquals(Arrays.asList("phone cleaner", "weather", "news", "wifi speed"), hot.getMessages());

        // the home tab's permission icon lies clear of the search card
        Rect icon = new Rect(), card = new Rect();
        main.findViewById(R.id.iv_permission).getGlobalVisibleRect(icon);
        main.findViewById(R.id.cv_search).getGlobalVisibleRect(card);
        // The message carries both rectangles so a failure shows where they overlap.
        assertFalse(icon + " " + card, Rect.intersects(icon, card));
        main.findViewById(R.id.cv_search).performClick();
        assertEquals(SearchActivity.class.getName(), next(main));
        // Camera permission is granted first, and the scan icon is expected to open the scanner
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.iv_scan).performClick();
        assertEquals(QrScanActivity.class.getName(), next(main));
    }

    @Test
    public void newsTabPagesThePostsAndOpensOneInTheBrowser() throws Exception {
        // With openUrlType 0, a post is expected to open in WebActivity.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("openUrlType", 0).commit();
        MainActivity main = open();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        RecyclerView news = main.findViewById(R.id.message_recycler_view);
        // The first page holds at least 8 posts.
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() >= 8);
        List<String> titles = titles(news);
        assertEquals("toutiao story 1", titles.get(0));

        // the end of the list asks for the next page, after the last post shown
        news.scrollToPosition(news.getAdapter().getItemCount() - 1);
        // Showing the last row is what makes the list ask for the next page.
        news.layout(0, 0, 480, 20000);
        // 16 rows means two pages of 8.
        waitFor(() -> titles(news).size() >= 16);
        // Index 8 is the second page's first post, which shows the pages are appended in order.
        assertEquals("toutiao story 9", titles(news).get(8));

        ArrayList<View> ninth = new ArrayList<>();
        news.findViewsWithText(ninth, "toutiao story 9", View.FIND_VIEWS_WITH_TEXT);
        ((View) ninth.get(0).getParent()).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8300/jni/4/post/toutiao-9", web.getDataString());
    }

    /** The post titles the news list shows (all its rows laid out). */
    private static List<String> titles(RecyclerView news) {
        news.measure(0, 0);
        news.layout(0, 0, 480, 20000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < news.getChildCount(); i++) {
            TextView title = news.getChildAt(i).findViewById(R.id.tv_content);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void toolsTabOpensSettingsAndItsCellsScreens() throws Exception {
        MainActivity main = open();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
        main.findViewById(R.id.setting_view).performClick();
        assertEquals(SettingActivity.class.getName(), next(main));
        RecyclerView menu = main.findViewById(R.id.menu_recycler_view);
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 2000);
        // The tools grid has 9 cells, and position 3 opens the app manager.
        assertEquals(9, menu.getAdapter().getItemCount());
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(AppManagerActivity.class.getName(), next(main));
    }

    @Test
    public void backGoesToTheToolsTabThenTwiceExits() {
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(app.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(task));
        MainActivity main = open();
        ViewPager pager = main.findViewById(R.id.vp_main);
        // From the home tab, the first back switches to the tools tab (index 2) instead of
        // exiting.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, pager.getCurrentItem());
        // The second back only warns with a "press again to exit" toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(task).isFinishedAndRemoved());
        // The third back finishes and removes the task.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(task).isFinishedAndRemoved());
    }
}
