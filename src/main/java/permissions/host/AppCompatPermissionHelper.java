/*
 * Adapts an AppCompatActivity to the permission helper API. Requests and rationale checks go
 * through ActivityCompat with the activity itself, and the activity serves as both the context and
 * the source of the support fragment manager.
 */
package permissions.host;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

public class AppCompatPermissionHelper extends PermissionHostBase<AppCompatActivity> {

    public AppCompatPermissionHelper(AppCompatActivity host) {
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, String... permissions) {
        // ActivityCompat takes the permission array before the request code, the reverse of this
        // method's parameters.
        ActivityCompat.requestPermissions(host, permissions, requestCode);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return host.getSupportFragmentManager();
    }

    @Override
    public Context getContext() {
        return host;
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(host, permission);
    }
}
