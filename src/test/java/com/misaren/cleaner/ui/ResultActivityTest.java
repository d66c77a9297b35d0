package com.misaren.cleaner.ui;

import static com.misaren.cleaner.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.misaren.cleank.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The result page's partner-app card (shown when the config's app is missing) and its permission button. */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    /**
     * A new server is started for each test. It is up before the activity is created, because the
     * card depends on the config served to it.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void partnerCardAsksTheConfigForItsDownloadAndPermissionButtonChecks() throws Exception {
        ResultActivity activity = Robolectric.setupActivity(ResultActivity.class);
        View online = activity.findViewById(R.id.rl_online);
        // The card stays hidden until the config arrives, so a click before this point would test
        // nothing.
        waitFor(() -> online.getVisibility() == View.VISIBLE);
        // the stand-in's config gives the partner app no download address
        online.performClick();
        waitFor(() -> "获取文件名失败".equals(ShadowToast.getTextOfLatestToast()));

        // Both permissions are granted first so that the permission button's check passes and
        // shows the success toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        activity.findViewById(R.id.tv_permission).performClick();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }
}
