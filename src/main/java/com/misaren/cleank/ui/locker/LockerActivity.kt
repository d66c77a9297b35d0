package com.misaren.cleank.ui.locker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ads.interstitial.BaseActivity
import app.lock.AppLockManager
import com.andrognito.patternlockview.PatternLockView
import com.misaren.cleank.R
import com.misaren.cleank.locker.model.AppLockPassword
import patternlock.listener.PatternLockListener

/**
 * The pattern screen of the app lock. Started to set the pattern, it stores the drawn one as the
 * password; started by AppLockAccessibilityService over a locked app, the right pattern unlocks
 * that app until the screen goes off, a wrong one says so.
 */
class LockerActivity : BaseActivity(), PatternLockListener {
    private var setPattern = false

    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_locker)
        // Without the extra the screen is in unlock mode.
        setPattern = intent.getBooleanExtra(EXTRA_SET_PATTERN, false)
        findViewById<TextView>(R.id.unlock_text).setText(if (setPattern) R.string.lock_set_pattern else R.string.lock_draw_pattern)
        findViewById<PatternLockView>(R.id.unlock_lock_view).addPatternLockListener(this)
        // Lets another component close this screen by local broadcast; unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, IntentFilter(ACTION_CLOSE))
    }

    override fun onComplete(pattern: List<PatternLockView.Dot>) {
        // The pattern is the dot ids joined into one string, for example dots 0, 1, 2 give "012".
        // Passwords are compared as plain strings.
        val drawn = pattern.joinToString("") { it.id.toString() }
        val manager = AppLockManager.getInstance()
        if (setPattern) {
            // Saved to storage and set in memory, so the new pattern takes effect at once.
            AppLockPassword().apply { password = drawn }.save()
            manager.password = drawn
            finish()
        } else if (drawn == manager.password) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(ACTION_UNLOCK))
            finish()
        } else {
            findViewById<TextView>(R.id.unlock_fail_tip).setText(R.string.lock_wrong_pattern)
            // A wrong pattern clears the grid for another try; the screen stays open.
            findViewById<PatternLockView>(R.id.unlock_lock_view).clearPattern()
        }
    }

    override fun onCleared() {}

    override fun onStarted() {}

    override fun onProgress(progressPattern: List<PatternLockView.Dot>) {}

    override fun onBackPressed() {
        // Over a locked app, back goes to the home screen rather than into the app.
        if (!setPattern) {
            startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        finish()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver)
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_SET_PATTERN = "extra_set_pattern"
        /**
         * Local broadcasts match on these exact action strings, so both sides must use them
         * unchanged.
         */
        private const val ACTION_UNLOCK = "com.misaren.cleank.locker.AppLockService.unlock"
        private const val ACTION_CLOSE = "com.misaren.cleank.locker.AppLockService.close_lock"

        fun start(context: Context, setPattern: Boolean) {
            // NEW_TASK lets callers without an activity context, such as a service, start this
            // screen.
            context.startActivity(Intent(context, LockerActivity::class.java)
                    .putExtra(EXTRA_SET_PATTERN, setPattern).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
