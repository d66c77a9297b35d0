package com.misaren.cleaner.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.os.Process
import android.provider.Settings
import com.misaren.cleaner.process.AppProcess

/**
 * App and package helpers of the other version.
 */
object AppUtil {

    /** The channel the build was made for: manifest meta-data UMENG_CHANNEL. */
    @JvmStatic
    fun getChannel(context: Context): String = getMetaValue(context, "UMENG_CHANNEL")

    /**
     * Returns "" when the key is absent or no meta-data is declared. A non-string value comes back
     * as its toString().
     */
    @JvmStatic
    fun getMetaValue(context: Context, key: String): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get(key)?.toString() ?: ""
    }

    /** The menu cells' background when the config gives none. */
    @JvmStatic
    fun defaultColor(): String = "#FFFFFF"

    /** Whether the user lets the app post notifications. */
    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean =
        androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at density
     * 2.75 is 27.5, plus 0.5 gives 28.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** The host of a web address; throws when url is not one. */
    @JvmStatic
    fun getHost(url: String?): String = java.net.URL(url).host

    /** Whether text is a web address (with or without its scheme) rather than words to search. */
    @JvmStatic
    fun isUrl(text: String): Boolean = android.util.Patterns.WEB_URL.matcher(text).matches()

    /** A page of another scheme than http(s) is handed to the app that opens it (true), not loaded. */
    @JvmStatic
    fun shouldOverride(view: android.webkit.WebView?, url: String?): Boolean {
        // http and https both start with "http", so those pages stay in the WebView. A null view
        // or url also returns false.
        if (view == null || url == null || url.startsWith("http")) return false
        try {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: android.content.ActivityNotFoundException) {
        }
        // Returns true even when no app takes the scheme, so the WebView still skips the page.
        return true
    }

    @JvmStatic
    fun isSystemApp(info: ApplicationInfo): Boolean = info.flags and ApplicationInfo.FLAG_SYSTEM != 0

    @JvmStatic
    fun isAppInstalled(context: Context?, packageName: String?): Boolean {
        // A null context or an empty name gives false without asking the package manager.
        if (context == null || packageName.isNullOrEmpty()) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun uninstallApp(activity: Activity, packageName: String) {
        // Opens the system's uninstall prompt; the user still has to confirm.
        activity.startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:$packageName")))
    }

    /** Whether the user granted usage access (needed to list recently used apps). */
    @JvmStatic
    fun hasUsageStatsPermission(context: Context): Boolean {
        // Only MODE_ALLOWED counts as granted; MODE_DEFAULT and the rest all read as not granted.
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) ==
            AppOpsManager.MODE_ALLOWED
    }

    @JvmStatic
    fun openUsageAccessSettings(context: Context) {
        // NEW_TASK lets this start from a context that is not an activity.
        context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Whether location is switched on (Android 6+ shows WiFi scan results only then). */
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        // Either provider being on counts as location enabled.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** Stops the app's background processes. */
    @JvmStatic
    fun killProcess(context: Context, packageName: String) {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).killBackgroundProcesses(packageName)
    }

    @JvmStatic
    fun getAppName(context: Context, process: AppProcess): String =
        process.getPackageInfo(context, 0).applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * Throws PackageManager.NameNotFoundException when packageName is not installed.
     */
    @JvmStatic
    fun getAppIcon(context: Context, packageName: String): Drawable = context.packageManager.getApplicationIcon(packageName)
}
