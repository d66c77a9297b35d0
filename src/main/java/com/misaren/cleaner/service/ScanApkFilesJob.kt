/*
 * Finds APK files by asking ScanDetal to query media files whose DATA path ends in .apk, running
 * on the IO dispatcher.
 */
package com.misaren.cleaner.service

import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 扫描APK文件
 */
internal class ScanApkFilesJob(
    private val detal: ScanDetal,
    private val startId: Int,
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // In this SQL LIKE pattern, % matches any prefix, so "/sdcard/x.apk" matches; the
            // value binds to the single ? in the selection.
            val type = "%.apk"
            detal.queryMediaFiles(
                6,
                "${MediaStore.Files.FileColumns.DATA} like ?",
                arrayOf(type)
            )
        }
    }

}
