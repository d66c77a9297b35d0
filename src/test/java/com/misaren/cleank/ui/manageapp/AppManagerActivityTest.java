package com.misaren.cleank.ui.manageapp;

import static com.misaren.cleank.ui.space.FakeMediaStore.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.ViewIds;

import com.misaren.cleank.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    /**
     * FLAG_SYSTEM in flags makes a system app, which the list is expected to leave out.
     */
    private static void install(String packageName, String label, String version, long installTime, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.publicSourceDir = "/data/app/" + packageName + ".apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsUserAppsShowsTheChosenAppAndUninstallsIt() throws Exception {
        install("com.example.beta", "Beta", "2.0", 2_000_000L, 0);
        install("com.example.alpha", "Alpha", "1.5", 1_000_000L, 0);
        install("com.example.system", "System", "9", 0L, ApplicationInfo.FLAG_SYSTEM);
        AppManagerActivity activity = Robolectric.setupActivity(AppManagerActivity.class);
        RecyclerView rows = activity.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(ViewIds.recycler_view);
        // Rows load in the background, so this waits for adapter items before laying out.
        idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        // A fixed 1000 x 3000 layout attaches the rows as children so they can be read by index.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        List<String> names = new ArrayList<>();
        // Child 0 is the header with the app count, so app rows start at 1.
        for (int i = 1; i < rows.getChildCount(); i++) names.add(text(rows.getChildAt(i), R.id.tv_name));
        assertTrue(names.containsAll(List.of("Alpha", "Beta")));
        assertTrue(!names.contains("System"));
        assertEquals(activity.getString(R.string.app_count, names.size()), text(rows.getChildAt(0), R.id.tv_app_count));

        // Child index is 1 + the app's place in names, because of the header.
        View alpha = rows.getChildAt(1 + names.indexOf("Alpha"));
        alpha.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        View shown = info.getWindow().getDecorView();
        assertEquals("Alpha", text(shown, ViewIds.tv_name));
        assertEquals("com.example.alpha", text(shown, ViewIds.tv_app_package));
        assertEquals(activity.getString(R.string.app_version, "1.5"), text(shown, ViewIds.tv_app_version));
        info.dismiss();

        alpha.findViewById(R.id.iv_uninstall).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the delete intent started after the confirm is recorded.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent delete = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(Uri.parse("package:com.example.alpha"), delete.getData());
    }
}
