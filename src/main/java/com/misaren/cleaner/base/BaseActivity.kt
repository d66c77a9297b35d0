/*
 * Base activity that gives each screen a main-thread coroutine scope, cancelled in onDestroy, and
 * locks it to portrait. On every creation it starts the ScanJob service. It also starts
 * LockService when the stored app_lock_state flag is true. On Android 8.0 it checks through
 * reflection whether the theme's window is translucent or floating, and if so it drops orientation
 * requests instead of passing them on.
 */
package com.misaren.cleaner.base

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.misaren.cleaner.MyApp
import com.misaren.cleaner.lock.util.LockPrefs
import com.misaren.cleaner.lock.service.LockService
import com.misaren.cleaner.service.ScanJob
import app.common.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

open class BaseActivity : AppCompatActivity(), CoroutineScope {

    /**
     * Backs coroutineContext, so launch calls made from subclasses run on the main dispatcher and
     * stop when onDestroy cancels this scope.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    companion object {
        init {
            // Enable vector drawables from resources on pre-KitKat devices
            if (Build.VERSION.SDK_INT < 19) {
                AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
            }
        }
    }

    /**
     * Reads the current theme's window attributes through the hidden styleable array and asks
     * ActivityInfo.isTranslucentOrFloating about them. Any reflection failure is printed and
     * yields false, so the orientation request is then applied normally.
     */
    private fun isWindowTranslucent(): Boolean {
        var result = false
        try {
            val styleableClassName =
                Class.forName("com.android.internal.R\$styleable")
            val windowField = styleableClassName.getField("Window")
            val window = windowField[null] as IntArray
            val a: TypedArray = obtainStyledAttributes(window)
            val isTranslucentOrFloatingMethod =
                ActivityInfo::class.java.getMethod(
                    "isTranslucentOrFloating",
                    TypedArray::class.java
                )
            isTranslucentOrFloatingMethod.isAccessible = true
            val flag =
                isTranslucentOrFloatingMethod.invoke(
                    null,
                    a
                ) as Boolean
            isTranslucentOrFloatingMethod.isAccessible = false
            result = flag
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    val logTag: String = javaClass.simpleName

    @JvmName("logTagOf") fun getLogTag(): String {
        return logTag
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate. On Android 8.0 this goes through the override below, which
        // may ignore it for translucent windows.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        startService(Intent(this, ScanJob::class.java))
        // A missing key reads as false, so LockService is started only once the flag has been
        // stored as true.
        val lockOpened = LockPrefs.getInstance().getBoolean("app_lock_state", false)
        if (lockOpened) {
            try {
                // A failure to start the service is logged and swallowed, so the activity still
                // finishes creating.
                startService(
                    Intent(
                        MyApp.instance,
                        LockService::class.java
                    )
                )
            } catch (e: java.lang.Exception) {
                Logger.logDebug("MyApp", e.message)
            }

        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    // On Android 8.0, skip fixing the orientation of translucent or floating windows
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Returning here skips super, so the window keeps its current orientation.
            if (isWindowTranslucent()) {
                Log.i("setRequestedOrientation", "avoid calling setRequestedOrientation when Oreo.")
                return
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
