/*
 * Queries external storage's MediaStore Files table through detal.queryFileSize for .rar, .zip and
 * .7z files. It runs on the IO dispatcher so the blocking query stays off the caller's thread.
 */
package com.misaren.cleaner.service

import android.provider.MediaStore
import com.misaren.cleaner.SelectionBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArchiveScanTask(private val detal: ScanDetal, private val startId: Int) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            // These are SQL LIKE patterns in which % matches any path prefix.
            val selectColumn = arrayOf("%.rar", "%.zip", "%.7z")
            val cursorUri = MediaStore.Files.getContentUri("external")
            detal.queryFileSize(
                5,
                cursorUri,
                SelectionBuilder.buildSelection(MediaStore.Files.FileColumns.DATA, selectColumn),
                selectColumn
            )
        }
    }
}
