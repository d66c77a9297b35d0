/*
 * Runs one media query with a size filter on the IO dispatcher, and suspends the caller until the
 * query returns.
 */
package com.misaren.cleaner.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LargeFileScanJob(
    private val scan: ScanDetal,
    private val startId: Int,
) {
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            // files of at least 15 MB
            scan.queryMediaFiles(8, "_size >= ?",arrayOf("15728640"))
        }
    }
}
