// Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served): the "draw over other apps"
// permission: checks it, and asks for it on the system's settings page.
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

public class PermissionUtils {
    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Answers at once when granted; else opens the settings page and answers when the user comes back. */
    public static void requestPermission(Activity activity, OnPermissionResult result) {
        if (checkPermission(activity)) {
            result.permissionResult(true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.result = result;
        activity.getFragmentManager().beginTransaction().add(fragment, "easyfloat_permission").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        OnPermissionResult result;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName())), 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (result != null) result.permissionResult(checkPermission(getActivity()));
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
