/*
 * Queries external storage's MediaStore Files table through detal for office documents and PDFs,
 * matched by file extension, on the IO dispatcher.
 */
package com.misaren.cleaner.service

import android.provider.MediaStore
import com.misaren.cleaner.SelectionBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DocScanTask(private val detal: ScanDetal, private val startId: Int) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            // Each entry is a LIKE pattern, and the same array goes to both buildSelection and the
            // selection arguments.
            val selectColumn = arrayOf("%.doc", "%.docx", "%.xls", "%.xlsx", "%.ppt", "%.pptx", "%.pdf")

            val cursorUri = MediaStore.Files.getContentUri("external")

            detal.queryFileSize(
                3,
                cursorUri,
                SelectionBuilder.buildSelection(MediaStore.Files.FileColumns.DATA, selectColumn),
                selectColumn
            )
        }
    }
}
