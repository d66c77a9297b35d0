package com.misaren.cleaner.releasespace;

import static com.misaren.cleaner.Screens.find;
import static com.misaren.cleaner.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.misaren.cleank.R;
import com.misaren.cleaner.ui.MediaIndex;
import com.misaren.cleaner.ui.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Release space: a category's files on the storage are listed, and the ones picked are deleted. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseSpaceTest {
    /**
     * Writes size zero bytes under the emulated external storage, making parent folders as needed,
     * where MediaIndex will list them.
     */
    private static File file(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Presses the newest dialog's confirm button, then runs pending main-thread work so its effect
     * lands before the next step.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheDocumentsAndDeletesThePickedOnes() throws Exception {
        // Registered under the authority "media", the screen's media-store queries see the files
        // written below.
        Robolectric.setupContentProvider(MediaIndex.class, "media");
        File report = file("Documents/report.pdf", 3000);
        File plan = file("Documents/plan.xls", 2000);
        // The photo is not a document. It must stay out of the list and survive the delete.
        File photo = file("DCIM/photo.jpg", 1000);

        ReleSpaceActivity menu = Robolectric.setupActivity(ReleSpaceActivity.class);
        ((View) find(menu.findViewById(R.id.sl_content), "文档").getParent()).performClick();
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(ReleaseDetalActivity.class.getName(), open.getComponent().getClassName());

        ReleaseDetalActivity detail = Robolectric.buildActivity(ReleaseDetalActivity.class, open).setup().get();
        View list = detail.findViewById(R.id.rl_content);
        // The list loads asynchronously, so the test waits until both document rows appear.
        waitFor(() -> find(list, "report") != null && find(list, "plan") != null);
        // The header counts two items: the 3000- and 2000-byte documents, not the photo.
        assertTrue(((TextView) detail.findViewById(R.id.tv_all)).getText().toString().startsWith("(2 项"));
        // Both files were just written, so they fall in the last-seven-days group.
        assertNotNull(find(list, "最近七天"));
        assertNull(find(list, "photo"));
        // the loading popup is gone from over the list
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing() && find(shown.getWindow().getDecorView(), "正在加载中") != null);

        // the group's box picks both files (after the warning), then delete (after the second warning)
        list.findViewById(R.id.cb_select).performClick();
        confirm();
        detail.findViewById(R.id.tv_clean_text).performClick();
        confirm();
        // Deleting does not finish on the click itself, so the test waits for both files to go.
        waitFor(() -> !report.exists() && !plan.exists());
        assertTrue(photo.exists());
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent result = shadowOf(detail).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen is opened with result_type 3.
        assertEquals(3, result.getIntExtra("result_type", 0));
    }
}
