package com.misaren.cleaner.lock.util

import android.content.Context
import android.content.SharedPreferences
import com.misaren.cleaner.MyApp

/**
 * The app lock's stored settings (lock on/off, last unlock).
 */
class LockPrefs private constructor(private val prefs: SharedPreferences) {

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /**
     * apply writes in the background, but a read right after already sees the value.
     */
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    companion object {
        @JvmStatic
        fun getInstance() = LockPrefs(MyApp.mContext.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE))
    }
}
