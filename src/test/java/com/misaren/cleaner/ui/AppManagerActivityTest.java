package com.misaren.cleaner.ui;

import static com.misaren.cleaner.Screens.await;
import static com.misaren.cleaner.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.FileSizeFormatter;
import com.misaren.cleank.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {
    @Rule
    public final StandInServer server = new StandInServer();

    @org.junit.Before
    public void setUp() {
        // as on a phone, the public folders (Download) lie in the storage's top folder
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The name label's grandparent is the row holding the button. This depends on the row layout's
     * nesting.
     */
    private static View row(TextView name) {
        return (View) name.getParent().getParent();
    }

    @Test
    public void installedAppsAreListedAndOneIsUninstalledAfterConfirming() throws Exception {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(notes);
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "primary", Environment.getExternalStorageDirectory(), "phone", Process.myUserHandle(), "mounted").build());

        AppManagerActivity activity = Robolectric.setupActivity(AppManagerActivity.class);
        // Apps are listed asynchronously. await returns the "Notes" label once it shows.
        View row = row(await(() -> find(activity.getWindow().getDecorView(), "Notes")));
        row.findViewById(R.id.btn).performClick();
        // The row button's dialog has an uninstall entry, which starts the system uninstall for
        // that package.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "卸载").performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());

        // Tapping the row itself, not its button, opens the app's system details page.
        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.notes", details.getDataString());
    }

    @Test
    public void recommendedAppsComeFromTheServerAndADownloadedOneIsInstalled() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppManagerActivity activity = Robolectric.setupActivity(AppManagerActivity.class);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        TextView button = row(await(() -> find(activity.getWindow().getDecorView(), "App 1"))).findViewById(R.id.btn);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        assertEquals("下载中", button.getText().toString());

        // the system's download manager saves the file where it was asked to, then says it is complete
        DownloadManager manager = app.getSystemService(DownloadManager.class);
        long id;
        // The click enqueued one request. Its id is what the completion broadcast has to carry for
        // the row to be matched.
        try (Cursor cursor = manager.query(new DownloadManager.Query())) {
            cursor.moveToFirst();
            id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        // The file goes where the app's download folder resolves, under the name it asked for.
        File apk = new File(FileSizeFormatter.getDownloadPath(app), "app1.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[2048]); // what the server serves for this app (its hash in apps.json)
        }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // await keeps polling while the lambda returns null, so this waits for the button to read
        // install.
        await(() -> "安装".contentEquals(button.getText()) ? true : null);

        // Completion itself launches the installer with the package-archive MIME type, before the
        // button is tapped.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("安装", button.getText().toString());
        // the row's install button opens the downloaded file
        button.performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }
}
