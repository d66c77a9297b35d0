/*
 * Base of the permission helpers. Its static factories choose a subclass by API level and host
 * type. requestOrShowRationale then combines the abstract rationale check with either a rationale
 * dialog or a direct request, so subclasses only supply the host-specific calls.
 */
package permissions.host;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

public abstract class PermissionHelper<T> {

    /**
     * This is the Activity or Fragment that subclasses delegate to. It is public and not final, so
     * it can be replaced after construction.
     */
    public T host;

    public static PermissionHelper<? extends Activity> forActivity(Activity activity) {

        // Below API 23 every activity gets the fallback helper, whatever its type; from 23 on,
        // AppCompatActivity is checked before the plain activity case.
        if (Build.VERSION.SDK_INT < 23) {
            return new FallbackPermissionHelper<>(activity);
        }
        if (activity instanceof AppCompatActivity) {
            return new AppCompatPermissionHelper((AppCompatActivity) activity);
        }
        return new ActivityPermissionHelper(activity);
    }

    public static PermissionHelper<Fragment> forFragment(Fragment fragment) {

        if (Build.VERSION.SDK_INT < 23) {
            return new FallbackPermissionHelper<>(fragment);
        }
        return new FragmentPermissionHelper(fragment);
    }

    public PermissionHelper(T host) {
        this.host = host;
    }

    public abstract void requestPermissions(int requestCode, String... perm);

    public abstract boolean shouldShowRequestPermissionRationale(String perm);

    public abstract void showRationaleDialog(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... perms);

    public abstract Context getContext();

    // Shows the rationale first if any permission asks for one, otherwise requests directly.
    public void requestOrShowRationale(String rationale,
                                       String positiveButton, String negativeButton,
                                       int theme, int requestCode,
                                       String... perms) {
        // Example: for perms [A, B] where only B wants a rationale, the loop stops at B and the
        // dialog is shown for both. With an empty array no dialog appears, and the empty array is
        // requested.
        boolean somePermissionsRequestedBefore = false;
        for (String str : perms) {
            if (shouldShowRequestPermissionRationale(str)) {
                somePermissionsRequestedBefore = true;
                break;
            }
        }
        if (somePermissionsRequestedBefore) {
            showRationaleDialog(rationale, positiveButton, negativeButton, theme, requestCode, perms);
        } else {
            requestPermissions(requestCode, perms);
        }
    }

    // True if at least one permission does not ask for a rationale.
    public boolean anyWithoutRationale(List<String> list) {
        // An empty list returns false.
        for (String str : list) {
            if (!shouldShowRequestPermissionRationale(str)) {
                return true;
            }
        }
        return false;
    }

}
