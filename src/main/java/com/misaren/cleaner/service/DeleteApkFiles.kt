/*
 * Queries media files whose _data path ends in .apk, on the IO dispatcher.
 */
package com.misaren.cleaner.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScanDetal.DeleteApkFiles(startId: Int) = withContext(Dispatchers.IO) {
    queryMediaFiles(6, "_data like ?", arrayOf("%.apk"))
}
