/*
 * Intercepts notifications from other apps, saves each one's package, title, text and post time as
 * a NotificationModel row, and then cancels it from the status bar. Whitelisted packages, this
 * app's own package and system or updated system apps are skipped. After each capture, the stored
 * row count and the icons of up to three recent rows are passed to BatteryNotificationManager to
 * refresh its summary notification. The listenerConnected flag, set by the connect and disconnect
 * callbacks, decides whether the cancel step runs.
 */
package com.misaren.cleank.notification

import android.app.Notification
import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

import com.misaren.cleank.notification.model.NotificationModel
import com.litesuits.orm.db.assit.QueryBuilder
import com.litesuits.orm.db.impl.SingleLiteOrm

import app.common.AppContext
import app.imaging.AppDatabaseHolder
import app.notification2.BatteryNotificationManager
import app.notification2.NotificationWhitelistManager

class CleanNotificationListenerService : NotificationListenerService() {

    /**
     * Starts true, so a cancel is attempted even before onListenerConnected runs; it is cleared on
     * disconnect so that cancelNotification is not called while unbound.
     */
    var listenerConnected = true

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        super.onNotificationRemoved(sbn)
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        listenerConnected = false
        // On N and later a rebind is requested. Older versions instead switch the component off
        // and then on again, and DONT_KILL_APP keeps the process running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestRebind(ComponentName(this, CleanNotificationListenerService::class.java))
        } else {
            AppContext.getContext()?.let {
                val pm = it.packageManager
                pm.setComponentEnabledSetting(
                    ComponentName(it, CleanNotificationListenerService::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                pm.setComponentEnabledSetting(
                    ComponentName(it, CleanNotificationListenerService::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
        }
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)
        if (sbn == null) return
        val list = NotificationWhitelistManager.getInstance().whitelist
        var contain = false
        // The loop sets contain on any package match; an empty whitelist filters nothing.
        for (i in list) {
            if (i.packageName == sbn.packageName) contain = true
        }
        if (contain) return
        if (sbn.packageName == "com.misaren.cleank") return
        // If the package lookup throws, the exception is only printed, and the notification is
        // still saved and cancelled.
        try {
            val packageInfo = packageManager.getPackageInfo(sbn.packageName, 0)
            val isSystemApp = (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 1 // 系统应用
            val isUpdatedSystemApp = (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 // 更新的系统应用
            if (isSystemApp || isUpdatedSystemApp) return
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val notification = sbn.notification
        val model = NotificationModel()
        model.packageName = sbn.packageName
        // Missing title or text extras are stored as null.
        model.title = notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()
        model.text = notification.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()
        model.time = sbn.postTime
        model.save()

        if (listenerConnected) {
            try {
                // From Lollipop the notification is cancelled by its key; older versions use the
                // package, tag and id triple.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.cancelNotification(sbn.key)
                } else {
                    this.cancelNotification(sbn.packageName, sbn.tag, sbn.id)
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
        var icons = mutableListOf<Drawable?>()
        val context = AppContext.getContext()
        if (context != null) {
            // The first icon comes from the model just saved. The query adds at most two more
            // rows, so the list holds at most three icons. It has fewer when the table holds under
            // three rows, and none when the context is null.
            icons.add(model.icon(context))
            AppDatabaseHolder.getDatabase()?.let { db ->
                val query = QueryBuilder(NotificationModel::class.java)
                query.orderBy = "id DESC"
                // skip the newest entry (saved above) and take the next two
                query.limit = "1,2"
                (db as SingleLiteOrm).query(query).forEach { icons.add(it.icon(context)) }
            }
        }
        // The count falls back to 0 when no database is available.
        BatteryNotificationManager.getInstance().showManagerNotification(AppDatabaseHolder.getDatabase()?.queryCount(NotificationModel::class.java)?.toInt() ?: 0, *icons.toTypedArray())
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        listenerConnected = true
    }
}
