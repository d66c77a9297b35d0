package com.misaren.cleaner.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.misaren.cleaner.ui.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownLoadServiceTest {
    /**
     * A per-test rule, so this test gets its own server.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theAskedFileIsDownloadedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(Environment.getExternalStorageDirectory(), "apks");
        // The base URL comes from the cleaner.server system property. The size of 3000 asked for
        // is the file length checked below.
        String info = "{\"down_url\":\"" + System.getProperty("cleaner.server") + "/jni/8/?size=3000\",\"savePath\":\""
                + dir.getPath() + "\",\"fileName\":\"box.apk\",\"autoInstall\":true}";
        Intent intent = new Intent(app, DownLoadService.class).putExtra("down_info", info);
        DownLoadService service = Robolectric.buildIntentService(DownLoadService.class, intent).create().get();
        // Called directly, so the download runs on the test thread and is done when this returns.
        service.onHandleIntent(intent);

        assertEquals(3000, new File(dir, "box.apk").length());
        // With autoInstall true, the next started activity is the installer intent, typed as an
        // APK.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
