// Stand-in for blankj utilcode 1.x (com.blankj:utilcode, not served): facts about the device.
package com.blankj.utilcode.utils;

import android.os.Build;

import java.io.File;

public class DeviceUtils {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** Rooted when an su binary lies in one of the usual system folders. */
    public static boolean isDeviceRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/bin/", "/data/local/xbin/"}) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }
}
