/*
 * Finds temporary files by querying media files whose DATA path ends in .tmp or .temp, running on
 * the IO dispatcher.
 */
package com.misaren.cleaner.service

import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 扫描临时文件
 */
internal class ScanTempFilesJob(
    private val detal: ScanDetal,
    private val startId: Int,
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // The two ? placeholders bind in order to "%.tmp" and "%.temp", so a path like
            // "/cache/a.temp" matches only the second pattern.
            detal.queryMediaFiles(
                7,
                "${MediaStore.Files.FileColumns.DATA} like ? or ${MediaStore.Files.FileColumns.DATA} like ? ",
                arrayOf("%.tmp", "%.temp")
            )
        }
    }


}
