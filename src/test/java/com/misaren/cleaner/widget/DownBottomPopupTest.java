package com.misaren.cleaner.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.misaren.cleank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page's download prompt: confirming hands the file to the system's download manager. */
@RunWith(RobolectricTestRunner.class)
public class DownBottomPopupTest {
    @Test
    public void confirmingEnqueuesTheDownloadUnderTheNameInItsField() {
        // Granted before the popup is shown, so the storage permission is already held when the
        // confirm click enqueues the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.setupActivity(Activity.class);
        BasePopupView popup = new XPopup.Builder(activity)
                .asCustom(new DownBottomPopup(activity, "http://127.0.0.1/files/report.pdf", "application/pdf", "report.pdf", 2048))
                .show();
        EditText name = popup.findViewById(R.id.et_name);
        assertEquals("report.pdf", name.getText().toString());
        // The edited name, not the one passed to the constructor, is the one expected in the
        // destination path below.
        name.setText("q3 report.pdf");
        popup.findViewById(R.id.tv_confirm).performClick();
        // The click's work is posted to the main looper. Idling runs it, so the dismissal and the
        // enqueued request exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(popup.isShow());
        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        long id;
        try (Cursor cursor = manager.query(new DownloadManager.Query())) {
            // This test enqueues only one download, so the first row is that download.
            cursor.moveToFirst();
            id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertEquals("http://127.0.0.1/files/report.pdf", shadowOf(request).getUri().toString());
        assertEquals("application/pdf", shadowOf(request).getMimeType().toString());
        // The absolute path starts with the runner's external storage root, which varies. The
        // regex keeps only the part from Download/ on, so "<root>/Download/q3 report.pdf" becomes
        // "Download/q3 report.pdf".
        assertEquals("Download/q3 report.pdf", shadowOf(request).getDestination().getPath().replaceAll(".*/(Download/)", "$1"));
    }
}
