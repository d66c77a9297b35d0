package com.misaren.cleaner.utils

import android.preference.PreferenceManager
import com.misaren.cleaner.MyApp
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property stored in the app's shared preferences under name; default gives its type and the
 * value read while nothing is stored.
 */
class PreferenceDelegate<T>(private val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    /**
     * Lazy, so preferences are opened on first read or write, not when the delegate is created.
     */
    private val prefs by lazy { PreferenceManager.getDefaultSharedPreferences(MyApp.mContext) }

    /**
     * The default's runtime type picks the getter. A null default falls to else and throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is Long -> prefs.getLong(name, default)
        is String -> prefs.getString(name, default)
        is Int -> prefs.getInt(name, default)
        is Boolean -> prefs.getBoolean(name, default)
        is Float -> prefs.getFloat(name, default)
        else -> throw IllegalArgumentException("type not stored: $name")
    } as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        when (value) {
            is Long -> editor.putLong(name, value)
            is String -> editor.putString(name, value)
            is Int -> editor.putInt(name, value)
            is Boolean -> editor.putBoolean(name, value)
            is Float -> editor.putFloat(name, value)
            else -> throw IllegalArgumentException("type not stored: $name")
        }
        // apply() writes to disk in the background, but the new value is readable at once from
        // these prefs.
        editor.apply()
    }
}
