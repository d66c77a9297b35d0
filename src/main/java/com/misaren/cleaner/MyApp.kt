package com.misaren.cleaner

import android.app.ActivityManager
import android.content.Context
import app.common.AppContext
import com.misaren.cleaner.lock.util.LockPrefs

/**
 * The other version's application object. The program's one Application is CleanApplication,
 * which sets app.common.AppContext; this plain holder gives MyApp's callers that context and the
 * app-wide state they ask for.
 */
class MyApp private constructor() {
    companion object {
        val instance: Context
            get() = AppContext.getContext()
        val mContext: Context
            get() = AppContext.getContext()
        val context: Context
            get() = AppContext.getContext()

        /** 0 when the app lock is on, 1 when off; kept as the flag BaseActivity reads. */
        @JvmStatic
        fun getLockState(): Int = if (LockPrefs.getInstance().getBoolean("app_lock_state", false)) 0 else 1

        @JvmStatic
        fun setLockState(state: Int) = LockPrefs.getInstance().putBoolean("app_lock_state", state == 0)

        /** Closes every task of the app. */
        @JvmStatic
        fun exitApp() {
            val am = instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.appTasks.forEach { it.finishAndRemoveTask() }
        }
    }
}
