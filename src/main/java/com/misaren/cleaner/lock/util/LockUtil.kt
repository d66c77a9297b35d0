package com.misaren.cleaner.lock.util

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View

/** Helpers of the unlock screen: its blurred backdrop of the locked app's icon, and leaving to home. */
object LockUtil {
    /** The drawable drawn at the view's size (its own size while the view has none). */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable, view: View): Bitmap {
        // A view not yet laid out has size 0. A drawable with no size (-1) gets 1 px, since
        // createBitmap refuses 0.
        val width = if (view.width > 0) view.width else drawable.intrinsicWidth.coerceAtLeast(1)
        val height = if (view.height > 0) view.height else drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }

    /** A blurred copy: shrunk to a twentieth and drawn back up smoothly. */
    @JvmStatic
    fun blur(bitmap: Bitmap): Bitmap {
        // Example: 1080x1920 shrinks to 54x96 and back. A side under 20 px becomes 1, not 0.
        val small = Bitmap.createScaledBitmap(bitmap, (bitmap.width / 20).coerceAtLeast(1), (bitmap.height / 20).coerceAtLeast(1), true)
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }

    @JvmStatic
    fun setBackground(activity: Activity, bitmap: Bitmap, view: View) {
        view.background = BitmapDrawable(activity.resources, bitmap)
    }

    /** Leaves the locked app for the home screen. */
    @JvmStatic
    fun goHome(activity: Activity) {
        // The lock screen is finished so back does not return to it.
        activity.startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        activity.finish()
    }
}
