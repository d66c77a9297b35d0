package com.misaren.cleaner.utils

import android.content.Context
import android.content.Intent

object AppUtils {
    /**
     * Shows count on the app's launcher icon (0 clears it) through the badge broadcast that
     * launchers with icon badges listen for.
     */
    @JvmStatic
    fun setBadgeCount(count: Int, context: Context) {
        // Without a launcher activity there is no class name to send, so no broadcast goes out.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        context.sendBroadcast(Intent("android.intent.action.BADGE_COUNT_UPDATE")
            .putExtra("badge_count", count)
            .putExtra("badge_count_package_name", context.packageName)
            .putExtra("badge_count_class_name", launcher.className))
    }
}
