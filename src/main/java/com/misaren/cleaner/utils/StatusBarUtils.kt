package com.misaren.cleaner.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager

/**
 * Status bar colour and translucency of a screen.
 */
object StatusBarUtils {

    @JvmStatic
    fun setColor(activity: Activity, color: Int) {
        // Translucent status overrides statusBarColor, so it is cleared.
        // DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the colour to show.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = color
    }

    /** The screen's content goes under a see-through status bar; view (if any) is pushed below it. */
    @JvmStatic
    fun setTransparent(activity: Activity, view: View?) {
        setTranslucent(activity)
        activity.window.statusBarColor = 0
        // Adds to the existing top padding, so calling this twice on the same view pushes it down
        // twice.
        view?.setPadding(view.paddingLeft, view.paddingTop + getStatusBarHeight(activity), view.paddingRight, view.paddingBottom)
    }

    @JvmStatic
    fun setTranslucent(activity: Activity) {
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** The screen's background view reaches up under the status bar. */
    @JvmStatic
    fun setBackground(activity: Activity, view: View) {
        setTransparent(activity, null)
        // Turning fitsSystemWindows off keeps the view from padding itself back below the bar.
        view.fitsSystemWindows = false
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Gives 0 when the platform lacks the dimen, so layouts are not shifted.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
