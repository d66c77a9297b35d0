package permissions.host;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import pub.devrel.easypermissions.RationaleDialogFragment;

/**
 * Helper for a plain Activity host from API 23 on; the rationale goes to the platform
 * FragmentManager as EasyPermissions' RationaleDialogFragment, once at a time.
 */
public class ActivityPermissionHelper extends PermissionHelper<Activity> {

    public ActivityPermissionHelper(Activity host) {
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, String... perms) {
        // The host gets the same requestCode back with the result.
        ActivityCompat.requestPermissions(host, perms, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
    }

    @Override
    public Context getContext() {
        return host;
    }

    @Override
    public void showRationaleDialog(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... perms) {
        FragmentManager fm = host.getFragmentManager();
        // A rationale dialog already under this tag makes the call a no-op, so repeated calls
        // never stack dialogs.
        if (fm.findFragmentByTag(RationaleDialogFragment.TAG) instanceof RationaleDialogFragment) {
            return;
        }
        // Committed allowing state loss, so showing after onSaveInstanceState doesn't throw,
        // though the dialog may not come back after a restore.
        RationaleDialogFragment.newInstance(positiveButton, negativeButton, rationale, theme, requestCode, perms)
                .showAllowingStateLoss(fm, RationaleDialogFragment.TAG);
    }
}
