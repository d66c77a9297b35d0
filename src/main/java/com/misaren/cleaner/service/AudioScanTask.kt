/*
 * Has detal query the external MediaStore audio collection, passing just the code 2 and the URI,
 * on the IO dispatcher.
 */
package com.misaren.cleaner.service

import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AudioScanTask(private val detal: ScanDetal, private val startId: Int) {

    suspend fun run() {

        withContext(Dispatchers.IO) {
            val cursorUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

            detal.queryFileSize(2, cursorUri)

        }
    }
}
