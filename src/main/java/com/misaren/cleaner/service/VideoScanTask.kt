/*
 * Has detal query the external MediaStore video collection, passing just the code 1 and the URI,
 * on the IO dispatcher.
 */
package com.misaren.cleaner.service

import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoScanTask(private val detal: ScanDetal, private val startId: Int) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val cursorUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

            detal.queryFileSize(1, cursorUri)
        }
    }
}
