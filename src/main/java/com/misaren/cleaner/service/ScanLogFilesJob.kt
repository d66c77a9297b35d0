/*
 * Finds log-like files by querying media files whose DATA path matches any of seven suffix
 * patterns, which SelectionBuilder combines into one selection.
 */
package com.misaren.cleaner.service

import android.provider.MediaStore
import com.misaren.cleaner.SelectionBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 扫描日志文件
 */
internal class ScanLogFilesJob(
    private val detal: ScanDetal,
    private val startId: Int,
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // The same array is also passed as selection arguments, which bind in order to the ?
            // placeholders; "%log.txt" also matches names like "applog.txt".
            val types = arrayOf(
                "%.log", "%.ulog", "%.livelog", "%.qlog", "%.xlog",
                "%log.txt", "%.cnt"
            )
            detal.queryMediaFiles(
                5,
                SelectionBuilder.build(MediaStore.Files.FileColumns.DATA, types),
                types
            )
        }
    }
}
