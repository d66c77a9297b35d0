package app.ads.interstitial;

import androidx.fragment.app.Fragment;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * A fragment whose permission results go to EasyPermissions, which runs its
 * {@code @AfterPermissionGranted} method again once everything asked for is granted.
 */
public class PermissionFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    /** Clears the fragment's cache of found views; subclasses that keep one override it. */
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
