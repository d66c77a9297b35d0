/*
 * Runs the cache-directory scan for the given intExtra on the IO dispatcher.
 */
package com.misaren.cleaner.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScanDetal.ScanWithExtra(intExtra: Int, startId: Int) = withContext(Dispatchers.IO) {
    scanCacheDirs(intExtra)
}
