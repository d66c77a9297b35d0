package com.misaren.cleank.ui.space.invalid;

import static com.misaren.cleank.ui.space.FakeMediaStore.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clean.wrap.CleanFileWrap;
import app.state.ViewIds;

import com.misaren.cleank.R;
import com.misaren.cleank.ui.space.FakeMediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvalidMediaActivityTest {
    private FakeMediaStore media;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        media = FakeMediaStore.install();
    }

    @Test
    public void listsBrokenImagesAndEmptyVideosAndDeletesOnlyTheSelected() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        media.add("images", "good.png", 0, "image/png", png.toByteArray());
        File broken = media.add("images", "broken.jpg", 0, "image/jpeg", new byte[]{1, 2, 3, 4});
        // A 2048-byte video is not listed; the 0-byte one is. The two rows expected are broken.jpg
        // and empty.mp4.
        media.add("video", "good.mp4", 2048, "video/mp4", null);
        File empty = media.add("video", "empty.mp4", 0, "video/mp4", null);

        InvalidMediaActivity activity = Robolectric.setupActivity(InvalidMediaActivity.class);
        // The scan runs in the background, so the test waits until its result is set.
        idleUntil(() -> activity.viewModel.getItems().getValue() != null);
        RecyclerView rows = activity.findViewById(ViewIds.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(2, rows.getChildCount());
        // Images and videos come in the order of the scan's type map, so the row is looked up by name.
        View brokenRow = "broken.jpg".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString())
                ? rows.getChildAt(0) : rows.getChildAt(1);
        assertEquals("broken.jpg", ((TextView) brokenRow.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Image", ((TextView) brokenRow.findViewById(R.id.tv_type)).getText().toString());

        // Only the broken image is ticked, so the empty video must remain after the delete.
        CheckBox box = brokenRow.findViewById(R.id.cb_selected);
        box.setPressed(true);
        box.performClick();
        activity.findViewById(ViewIds.btn_delete).performClick();
        // The delete finishes off the main thread, so the test waits for the adapter to shrink.
        idleUntil(() -> activity.adapter.getItemCount() == 1);
        assertFalse(broken.exists());
        assertTrue(empty.exists());
        assertEquals("empty.mp4", ((CleanFileWrap) activity.adapter.items.get(0)).item.getName());
    }

    @Test
    public void noInvalidMediaShowsTheEmptyView() throws Exception {
        // No files are added, so the scan yields an empty list and the state view shows its
        // message in its first child.
        InvalidMediaActivity activity = Robolectric.setupActivity(InvalidMediaActivity.class);
        idleUntil(() -> activity.viewModel.getItems().getValue() != null);
        List<CleanFileWrap> items = activity.viewModel.getItems().getValue();
        assertTrue(items.isEmpty());
        View stateView = activity.findViewById(ViewIds.state_view);
        assertEquals(View.VISIBLE, stateView.getVisibility());
        assertEquals(activity.getString(R.string.no_matching_files_found), ((TextView) ((android.view.ViewGroup) stateView).getChildAt(0)).getText().toString());
    }
}
