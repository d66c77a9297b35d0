package com.misaren.cleank.ui.space.bigfiles;

import static com.misaren.cleank.ui.space.FakeMediaStore.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.FileSizeFormatter;
import app.state.ViewIds;

import com.misaren.cleank.R;
import com.misaren.cleank.ui.space.FakeMediaStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class CleanBigFilesActivityTest {
    private static final long MB = 1024 * 1024;

    @Test
    public void showsBigFileSizesAndDeletesOnlyTheSelectedFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        FakeMediaStore media = FakeMediaStore.install();
        File photo = media.add("images", "photo.jpg", 12 * MB, "image/jpeg", null);
        File clip = media.add("video", "clip.mp4", 20 * MB, "video/mp4", null);
        media.add("images", "small.jpg", MB, "image/jpeg", null);
        media.add("audio", "song.mp3", 3 * MB, "audio/mpeg", null);
        media.add("file", "report.pdf", 2 * MB, "application/pdf", null);
        media.add("file", "notes.docx", MB, "application/msword", null);
        media.add("file", "readme.txt", 5 * MB, "text/plain", null);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 25, 25);

        CleanBigFilesActivity activity = Robolectric.setupActivity(CleanBigFilesActivity.class);
        TextView mediaSize = activity.findViewById(ViewIds.tv_media_size);
        idleUntil(() -> activity.viewModel.getDocumentItems().getValue() != null);
        assertEquals(FileSizeFormatter.formatFileSize(32 * MB), mediaSize.getText().toString());
        assertEquals(FileSizeFormatter.formatFileSize(3 * MB), ((TextView) activity.findViewById(ViewIds.tv_audio_size)).getText().toString());
        assertEquals(FileSizeFormatter.formatFileSize(3 * MB), ((TextView) activity.findViewById(ViewIds.tv_document_size)).getText().toString());
        idleUntil(() -> !"0 B".equals(((TextView) activity.findViewById(ViewIds.tv_big_file_sizes)).getText().toString()));
        assertEquals(FileSizeFormatter.formatFileSize(38 * MB), ((TextView) activity.findViewById(ViewIds.tv_big_file_sizes)).getText().toString());
        View bar = activity.findViewById(ViewIds.view);
        assertEquals((int) (bar.getWidth() * 0.75f), activity.findViewById(ViewIds.view_usage).getWidth());
        assertTrue(bar.getWidth() > 0);

        activity.findViewById(ViewIds.card_view_media).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(R.string.big_media_files, next.getIntExtra("extra_title", 0));
        CleanFileListActivity list = Robolectric.buildActivity(CleanFileListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(ViewIds.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(2, rows.getChildCount());
        assertEquals("clip.mp4", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(FileSizeFormatter.formatFileSize(12 * MB), ((TextView) rows.getChildAt(1).findViewById(R.id.tv_size)).getText().toString());

        CheckBox photoBox = rows.getChildAt(1).findViewById(R.id.cb_delete);
        photoBox.setPressed(true);
        photoBox.performClick();
        list.findViewById(ViewIds.btn_delete).performClick();
        idleUntil(() -> list.getItems().size() == 1);
        assertFalse(photo.exists());
        assertTrue(clip.exists());
        assertEquals("clip.mp4", list.getItems().get(0).item.getName());
    }

    @Test
    public void withNoAudioTheDocumentsAreStillListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        FakeMediaStore media = FakeMediaStore.install();
        media.add("images", "photo.jpg", 12 * MB, "image/jpeg", null);
        media.add("file", "report.pdf", 2 * MB, "application/pdf", null);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 25, 25);

        CleanBigFilesActivity activity = Robolectric.setupActivity(CleanBigFilesActivity.class);
        idleUntil(() -> activity.viewModel.getDocumentItems().getValue() != null);
        assertEquals("report.pdf", activity.viewModel.getDocumentItems().getValue().get(0).getName());
        assertTrue(activity.viewModel.getAudioItems().getValue().isEmpty());
    }
}
