package com.misaren.cleaner.lock.service

import android.app.Service
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.misaren.cleaner.lock.AppLockManager
import com.misaren.cleaner.lock.GestureUnlockActivity
import com.misaren.cleaner.lock.util.LockPrefs

/**
 * The app lock's service, running while the lock is on (BaseActivity). It keeps the last unlock
 * that the unlock screen broadcasts (unlockAction with the package and the time), and watches
 * which app comes to the front (usage access): a locked app not unlocked since the screen went
 * off brings up the pattern screen over it.
 */
class LockService : Service() {

    private val unlockReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Kept for the unlock screen. A missing time is stored as 0.
            LockPrefs.getInstance().putString("last_load_package_name", intent.getStringExtra(unlockPackageKey))
            LockPrefs.getInstance().putLong("lock_curr_milliseconds", intent.getLongExtra(unlockTimeKey, 0L))
        }
    }

    private val screenOffReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // After the screen goes off, every locked app asks for the pattern again.
            AppLockManager.clearUnlocked()
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private var frontPackage: String? = null

    private val watch = object : Runnable {
        override fun run() {
            val front = frontPackage()
            // Only a change of front app is acted on, so an app staying in front is not asked
            // about every half second.
            if (front != null && front != frontPackage) {
                frontPackage = front
                if (AppLockManager.isLocked(front) && !AppLockManager.isUnlocked(front)) {
                    // NEW_TASK is needed because a service has no task to start an activity in.
                    startActivity(Intent(this@LockService, GestureUnlockActivity::class.java)
                        .putExtra("lock_package_name", front)
                        .putExtra("lock_from", "lock_from_finish")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
            // Polls every 500 ms until onDestroy removes it.
            handler.postDelayed(this, 500)
        }
    }

    /** The app whose screen came to the front last (in the last minute), or null. */
    private fun frontPackage(): String? {
        // Without usage access there are no events, so this gives null.
        val usage = getSystemService(UsageStatsManager::class.java) ?: return null
        val now = System.currentTimeMillis()
        // Looks back one minute, so an app resumed earlier than that is not seen.
        val events = usage.queryEvents(now - 60_000, now) ?: return null
        val event = UsageEvents.Event()
        var front: String? = null
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            // Events come oldest first, so the last resumed event wins.
            if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) front = event.packageName
        }
        return front
    }

    override fun onCreate() {
        super.onCreate()
        registerReceiver(unlockReceiver, IntentFilter(unlockAction))
        registerReceiver(screenOffReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
        handler.post(watch)
    }

    override fun onDestroy() {
        // Torn down in the reverse order of onCreate.
        handler.removeCallbacks(watch)
        unregisterReceiver(screenOffReceiver)
        unregisterReceiver(unlockReceiver)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val unlockAction = "com.misaren.cleaner.lock.service.UNLOCK"
        const val unlockTimeKey = "unlock_time"
        const val unlockPackageKey = "unlock_package"
    }
}
