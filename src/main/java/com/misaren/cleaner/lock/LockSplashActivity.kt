package com.misaren.cleaner.lock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.FrameLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.lock.service.LockService
import com.misaren.cleaner.ui.AppLIstFullScreenPopup
import com.misaren.cleank.ui.locker.LockerActivity

/**
 * The tool menu's app lock. With no pattern yet, the main program's pattern screen sets one
 * first; else the pattern is asked (GestureUnlockActivity). Then the apps are listed to lock or
 * unlock (AppLIstFullScreenPopup); closing the list, or leaving the pattern screens without a
 * pattern, leaves this screen.
 */
class LockSplashActivity : BaseActivity() {
    private var patternSetAsked = false
    private var patternAsked = false
    private var unlocked = false
    private var listShown = false

    /**
     * Notes an unlock of this app itself, broadcast by the pattern screen.
     */
    private val unlockReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getStringExtra(LockService.unlockPackageKey) == packageName) unlocked = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        // Registered before any pattern screen starts, so its unlock broadcast is not missed.
        registerReceiver(unlockReceiver, IntentFilter(LockService.unlockAction))
    }

    override fun onResume() {
        super.onResume()
        // Once the list is up, coming back does nothing. Its dismissal finishes this screen.
        if (listShown) return
        val hasPattern = app.lock.AppLockManager.getInstance().password != null
        when {
            // Came back from setting a pattern but none is stored: leave.
            !hasPattern && patternSetAsked -> finish()
            !hasPattern -> {
                patternSetAsked = true
                LockerActivity.start(this, true)
            }
            // A pattern just set counts as unlocked, so it is not asked for again.
            unlocked || patternSetAsked -> {
                listShown = true
                XPopup.Builder(this).setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss() = finish()
                }).asCustom(AppLIstFullScreenPopup(this, 1)).show()
            }
            // Came back from the pattern screen without the unlock broadcast: leave.
            patternAsked -> finish()
            else -> {
                patternAsked = true
                startActivity(Intent(this, GestureUnlockActivity::class.java)
                    .putExtra("lock_package_name", packageName)
                    .putExtra("lock_from", "lock_from_lock_main_activity"))
            }
        }
    }

    override fun onDestroy() {
        unregisterReceiver(unlockReceiver)
        super.onDestroy()
    }
}
