// Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served): its overlay permission check.
package com.lzf.easyfloat.permission;

import android.content.Context;
import android.provider.Settings;

public class PermissionUtils {
    /** Whether the app may draw over other apps. */
    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
