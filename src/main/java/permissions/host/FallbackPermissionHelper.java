/*
 * Permission helper for API levels below 23; both factory methods in PermissionHelper choose it
 * there for any host. It resolves a context from an Activity or Fragment host, reports that no
 * rationale is needed, and throws if asked to request permissions or show a rationale.
 */
package permissions.host;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class FallbackPermissionHelper<T> extends PermissionHelper<T> {

    public FallbackPermissionHelper(T host) {
        super(host);
    }


    @Override
    public Context getContext() {
        Context context;
        // An Activity is itself a Context, and a Fragment supplies its own, which is null while it
        // is detached. Any other host type is rejected with IllegalStateException.
        if (host instanceof Activity) {
            context = (Context) host;
        } else if (host instanceof Fragment){
            context = ((Fragment) host).getContext();
        } else {
            throw new IllegalStateException("Unknown host: " + host);
        }
        return context;
    }


    @Override
    public void requestPermissions(int requestCode, String... permission) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        // Since this is always false, requestOrShowRationale on this helper falls through to
        // requestPermissions and throws.
        return false;
    }

    @Override
    public void showRationaleDialog(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }
}
