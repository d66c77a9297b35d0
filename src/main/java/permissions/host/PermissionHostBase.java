package permissions.host;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

/**
 * Base of the helpers whose host has a support FragmentManager: the rationale is shown there as
 * EasyPermissions' RationaleDialogFragmentCompat, once at a time.
 */
public abstract class PermissionHostBase<T> extends PermissionHelper<T> {

    public PermissionHostBase(T host) {
        super(host);
    }

    /**
     * The androidx FragmentManager of the host; the rationale is never put on the platform one.
     */
    public abstract FragmentManager getSupportFragmentManager();

    @Override
    public void showRationaleDialog(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... perms) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment shown = fm.findFragmentByTag(RationaleDialogFragmentCompat.TAG);
        // A dialog already shown under the tag makes the call a no-op, so at most one is open.
        if (shown instanceof RationaleDialogFragmentCompat) {
            return;
        }
        RationaleDialogFragmentCompat.newInstance(positiveButton, negativeButton, rationale, theme, requestCode, perms)
                .showAllowingStateLoss(fm, RationaleDialogFragmentCompat.TAG);
    }
}
