package com.misaren.cleaner.utils

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar

/**
 * Time helpers of the other version, and the list divider.
 */
object CleanerUtils {

    @JvmField
    val dateUtil = DateUtil

    fun currentTime(): String = dateUtil.getDateTime()

    @JvmStatic
    fun formatTime(time: Long): String = dateUtil.formatTime(time)

    /** Whether time (ms) falls on today's date. */
    @JvmStatic
    fun isToday(time: Long): Boolean {
        // Compares year and day of year in the device's time zone, so 23:59 and 00:01 fall on
        // different days.
        val day = Calendar.getInstance().apply { timeInMillis = time }
        val today = Calendar.getInstance()
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }

    /** Whole hours from time (ms, as text) until now. */
    @JvmStatic
    fun getTimeDiff(time: String): Long = (System.currentTimeMillis() - time.toLong()) / 3_600_000L

    @JvmStatic
    fun createDivider(context: Context, drawableRes: Int): RecyclerView.ItemDecoration =
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            // The given drawable replaces the divider's default; a null one leaves the default in
            // place.
            ContextCompat.getDrawable(context, drawableRes)?.let { setDrawable(it) }
        }
}
