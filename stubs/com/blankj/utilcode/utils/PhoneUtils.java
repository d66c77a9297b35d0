// Stand-in for blankj utilcode 1.x (com.blankj:utilcode, not served): the phone's IMEI.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtils {
    /** The IMEI, or "" when the phone has none or the app may not read it. */
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
