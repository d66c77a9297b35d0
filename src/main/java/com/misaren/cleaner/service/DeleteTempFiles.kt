/*
 * Queries media files whose _data path ends in .tmp or .temp, on the IO dispatcher.
 */
package com.misaren.cleaner.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScanDetal.DeleteTempFiles(startId: Int) =withContext(Dispatchers.IO) {
    queryMediaFiles(7, "_data like ? or _data like ?", arrayOf("%.tmp", "%.temp"))
}
