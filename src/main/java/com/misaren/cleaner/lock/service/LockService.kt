package com.misaren.cleaner.lock.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import com.misaren.cleaner.lock.util.LockPrefs

/**
 * The app lock's service, running while the lock is on (BaseActivity). It keeps the last unlock
 * that the unlock screen broadcasts (unlockAction with the package and the time).
 */
class LockService : Service() {

    private val unlockReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LockPrefs.getInstance().putString("last_load_package_name", intent.getStringExtra(unlockPackageKey))
            LockPrefs.getInstance().putLong("lock_curr_milliseconds", intent.getLongExtra(unlockTimeKey, 0L))
        }
    }

    override fun onCreate() {
        super.onCreate()
        registerReceiver(unlockReceiver, IntentFilter(unlockAction))
    }

    override fun onDestroy() {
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
