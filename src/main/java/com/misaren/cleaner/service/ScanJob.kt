package com.misaren.cleaner.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.jeremyliao.liveeventbus.LiveEventBus
import com.misaren.cleaner.receiver.MsgReceviver
import com.misaren.cleaner.utils.PreferenceDelegate

/**
 * The other version's background job, started by every screen (BaseActivity), on WiFi connect and
 * by the package receiver. By the start's scanState: 0 (or none) shows the notification toolbar
 * (notification 2) while noticeStyle is 0 and removes it otherwise; 1 asks after an app was
 * installed (mType 0) or removed (1) whether to clean now (AwakenAct, with the start's extras);
 * 4 adds changeScore to the stored score and posts the new score as "scan_score".
 * While it runs, MsgReceviver hears the screen come on (a broadcast only run-time receivers get).
 */
class ScanJob : Service() {

    private val noticeStyle by PreferenceDelegate("noticeStyle", 0)
    /**
     * The same key as HomeFragment's score, so both read one stored value.
     */
    private var score by PreferenceDelegate("scan_score", 0)
    private val screenOnReceiver = MsgReceviver()

    override fun onCreate() {
        super.onCreate()
        // Paired with the unregister in onDestroy, so the receiver lives exactly as long as the
        // service.
        registerReceiver(screenOnReceiver, IntentFilter(Intent.ACTION_SCREEN_ON))
    }

    override fun onDestroy() {
        unregisterReceiver(screenOnReceiver)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or a missing extra means 0. Values other than 0, 1 and 4 do nothing.
        when (intent?.getIntExtra("scanState", 0) ?: 0) {
            0 -> updateToolbar()
            // intent cannot be null here, since a null intent gives 0. NEW_TASK is required to
            // start an activity from a service.
            1 -> startActivity(Intent().setClassName(this, "com.misaren.cleaner.ui.AwakenAct")
                .putExtras(intent!!).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            4 -> {
                // A missing changeScore adds 0. The sum is stored before it is posted, so readers
                // of the key see the new value.
                score += intent!!.getIntExtra("changeScore", 0)
                LiveEventBus.get("scan_score", Int::class.java).post(score)
            }
        }
        return START_NOT_STICKY
    }

    private fun updateToolbar() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (noticeStyle != 0) {
            // Any style other than 0 removes the toolbar.
            manager.cancel(NOTIFICATION_ID)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists only updates its name, so this can run on
            // every update.
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "toolbar", NotificationManager.IMPORTANCE_LOW))
        }
        // A tap opens the one-key clean, which removes this notification (need_close).
        val clean = Intent().setClassName(this, "com.misaren.cleaner.ui.ScrollingActivity")
            .putExtra("dealType", 1).putExtra("need_close", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Ongoing, so it cannot be swiped away. FLAG_IMMUTABLE is required for PendingIntents from
        // Android 12 on.
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setOngoing(true)
            .setContentIntent(PendingIntent.getActivity(this, 0, clean, PendingIntent.FLAG_IMMUTABLE))
            .build()
        // The same id every time, so each update replaces the toolbar already shown.
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val NOTIFICATION_ID = 2
        private const val CHANNEL = "scan_job"
    }
}
