package com.misaren.cleaner.lock.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * The unlock screen's "more" drop-down: which app the lock is over (its name, and its package
 * when showPackage).
 */
class LockMorePopup(activity: Activity, packageName: String?, showPackage: Boolean) :
    PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
    init {
        val pm = activity.packageManager
        val label = try {
            // A null package is looked up as "". That fails like an unknown package and leaves the
            // label empty.
            pm.getApplicationLabel(pm.getApplicationInfo(packageName ?: "", 0)).toString()
        } catch (e: Exception) {
            ""
        }
        contentView = TextView(activity).apply {
            text = if (showPackage) "$label\n$packageName" else label
            setPadding(32, 24, 32, 24)
            setBackgroundColor(Color.WHITE)
        }
        // Focusable and outside-touchable with a background set, so a tap outside or back closes
        // it.
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
