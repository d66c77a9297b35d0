package com.misaren.cleaner.download

import android.net.Uri

/** Helpers of the browser's downloads. */
object DownloadUtils {
    /** The file name a download address ends with; null when it names none. */
    @JvmStatic
    fun getFileName(url: String?): String? = if (url.isNullOrEmpty()) null else Uri.parse(url).lastPathSegment
}
