package app.notification2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * Creating an instance registers four channels: "default", "battery", "manager" and "service".
 * Builders that post to one of these ids rely on that channel existing.
 */
class NotificationHelper(ctx: Context) : ContextWrapper(ctx) {

    /**
     * The manager is resolved on first use, so the init block below is its first caller.
     */
    val manager: NotificationManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    init {
        // Notification channels exist only from API 26 (O), so on older releases nothing is
        // registered here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // create android channel
            var androidChannel = NotificationChannel("default", "default",
                    NotificationManager.IMPORTANCE_DEFAULT)
            // Sets the notification light color for notifications posted to this channel
            androidChannel.lightColor = Color.GREEN
            // Sets whether notifications posted to this channel appear on the lockscreen or not
            androidChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

            // Creating a channel whose id already exists does not reset settings the user has
            // changed for it.
            manager.createNotificationChannel(androidChannel)

            androidChannel = NotificationChannel("battery", "Battery",
                    NotificationManager.IMPORTANCE_LOW)
            // Sets the notification light color for notifications posted to this channel
            androidChannel.lightColor = Color.BLUE
            // Sets whether notifications posted to this channel appear on the lockscreen or not
            androidChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            manager.createNotificationChannel(androidChannel)

            androidChannel = NotificationChannel("manager", "manager",
                    NotificationManager.IMPORTANCE_LOW)
            // Sets the notification light color for notifications posted to this channel
            androidChannel.lightColor = Color.YELLOW
            // Notifications posted to this channel play no sound
            androidChannel.setSound(null, null)
            // Sets whether notifications posted to this channel appear on the lockscreen or not
            androidChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            manager.createNotificationChannel(androidChannel)

            // Minimum importance keeps this channel's notifications out of the status bar icons.
            androidChannel = NotificationChannel("service", "service",
                    NotificationManager.IMPORTANCE_MIN)

            manager.createNotificationChannel(androidChannel)
        }
    }

    /**
     * Posting again with the same id replaces the notification already shown under that id.
     */
    fun showNotification(id: Int, notification: NotificationCompat.Builder) {
        manager.notify(id, notification.build())
    }

}
