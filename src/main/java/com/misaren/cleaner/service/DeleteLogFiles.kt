/*
 * Queries media files whose path ends in any of several log-style suffixes, on the IO dispatcher.
 */
package com.misaren.cleaner.service

import android.provider.MediaStore
import com.misaren.cleaner.SelectionBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScanDetal.DeleteLogFiles(startId: Int) = withContext(Dispatchers.IO) {
    val args = arrayOf("%.log", "%.ulog", "%.livelog", "%.qlog", "%.xlog", "%log.txt", "%.cnt")
    val selection = SelectionBuilder.buildSelection(MediaStore.Files.FileColumns.DATA, args)
    // The same args array builds the selection and is passed as its bound values.
    queryMediaFiles(5, selection, args)
}
