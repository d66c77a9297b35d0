/*
 * Adapts a Fragment to the permission helper API by delegating requests and rationale checks to
 * the fragment itself, and using its child fragment manager and its hosting activity.
 */
package permissions.host;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentPermissionHelper extends PermissionHostBase<Fragment> {


    public FragmentPermissionHelper(Fragment host) {
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, String... permissions) {
        host.requestPermissions(permissions, requestCode);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return host.getChildFragmentManager();
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, not the fragment's own context; this is null while the
        // fragment is not attached.
        return host.getActivity();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return host.shouldShowRequestPermissionRationale(permission);
    }


}
