package com.misaren.cleank.ui.space.apk;

import static com.misaren.cleank.ui.space.FakeMediaStore.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.common.FileSizeFormatter;
import app.state.ViewIds;

import com.misaren.cleank.R;
import com.misaren.cleank.ui.space.FakeMediaStore;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** tool.apk: package com.example.tool, version 1.0, label Tool (made with aapt from a bare manifest). */
@RunWith(RobolectricTestRunner.class)
public class ApkFilesActivityTest {
    private File valid;
    private File corrupt;

    @Before
    public void setUp() throws Exception {
        FakeMediaStore media = FakeMediaStore.install();
        valid = media.add("file", "tool.apk", 0, "application/vnd.android.package-archive",
                getClass().getResourceAsStream("tool.apk").readAllBytes());
        corrupt = media.add("file", "broken.apk", 3000, "application/vnd.android.package-archive", null);
    }

    private RecyclerView rowsOfPage(ApkFilesActivity activity, int page) {
        ViewPager pager = activity.findViewById(ViewIds.view_pager);
        pager.setCurrentItem(page);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView rows = activity.getSupportFragmentManager().getFragments().get(page).requireView().findViewById(ViewIds.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsNotInstalledApksDeletesTheSelectedAndInstallsThroughTheFileProvider() throws Exception {
        ApkFilesActivity activity = Robolectric.setupActivity(ApkFilesActivity.class);
        idleUntil(() -> activity.viewModel.getOtherList().getValue() != null);
        assertTrue(activity.viewModel.getCacheList().getValue().isEmpty());
        RecyclerView rows = rowsOfPage(activity, 1);
        assertEquals(2, rows.getChildCount());
        View toolRow = rows.getChildAt(0);
        assertEquals("Tool", text(toolRow, R.id.tv_name));
        assertEquals("1.0", text(toolRow, R.id.tv_apk_version));
        assertEquals(FileSizeFormatter.formatFileSize(valid.length()), text(toolRow, R.id.tv_apk_size));
        assertEquals(FileSizeFormatter.formatFileSize(3000), text(rows.getChildAt(1), R.id.tv_apk_size));

        CheckBox corruptBox = rows.getChildAt(1).findViewById(R.id.cb_selected);
        corruptBox.setPressed(true);
        corruptBox.performClick();
        Fragment page = activity.getSupportFragmentManager().getFragments().get(1);
        page.requireView().findViewById(ViewIds.btn_delete).performClick();
        idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertFalse(corrupt.exists());
        assertTrue(valid.exists());
        // a new view of the page counts the deleted APK out only once
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.delete_sizes, FileSizeFormatter.formatFileSize(0)),
                text(page.requireView(), ViewIds.btn_delete));

        toolRow.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("com.example.tool", text(dialog.getWindow().getDecorView(), ViewIds.tv_app_package));
        assertEquals(View.GONE, dialog.findViewById(ViewIds.btn_uninstall).getVisibility());
        dialog.findViewById(ViewIds.btn_install).performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.parse("content://com.misaren.cleank.file.provider/external/tool.apk"), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void installedApkOffersUninstallOfItsPackage() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.tool";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        ApkFilesActivity activity = Robolectric.setupActivity(ApkFilesActivity.class);
        idleUntil(() -> activity.viewModel.getCacheList().getValue() != null);
        RecyclerView rows = rowsOfPage(activity, 0);
        assertEquals(1, rows.getChildCount());

        rows.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(ViewIds.btn_install).getVisibility());
        dialog.findViewById(ViewIds.btn_uninstall).performClick();
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.tool"), uninstall.getData());
    }
}
