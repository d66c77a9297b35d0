package com.misaren.cleaner.utils

import android.app.NotificationManager
import android.content.Context

/**
 * The app's notifications.
 */
class NotifyHelper(context: Context) {
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Cancelling an id that is not showing does nothing.
     */
    fun cancel(id: Int) = manager.cancel(id)
}
