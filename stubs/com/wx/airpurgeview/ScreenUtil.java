// Stand-in for AirPurgeView (com.wx.airpurgeview, not served): the screen's size in pixels.
package com.wx.airpurgeview;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
