package com.misaren.cleaner.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Date formatting and day arithmetic.
 */
object DateUtil {

    /**
     * A null time formats as 0 ms. The device's locale and time zone apply.
     */
    fun format(time: Long?, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time ?: 0L))

    /** Now as yyyy-MM-dd HH:mm:ss. */
    fun getDateTime(): String = formatTime(System.currentTimeMillis())

    @JvmStatic
    fun formatTime(time: Long): String = format(time, "yyyy-MM-dd HH:mm:ss")

    /** Whole days from start to end. */
    @JvmStatic
    fun daysBetween(start: Date, end: Date): Int = TimeUnit.MILLISECONDS.toDays(end.time - start.time).toInt()
}
