// Stand-in for Tencent GDT Action (user-action reporting, not served): actions only go to the log.
package com.qq.gdt.action;

import android.util.Log;

import org.json.JSONObject;

public class GDTAction {
    public static void logAction(String action) {
        Log.d("GDTAction", action);
    }

    public static void logAction(String action, JSONObject params) {
        Log.d("GDTAction", action + " " + params);
    }
}
