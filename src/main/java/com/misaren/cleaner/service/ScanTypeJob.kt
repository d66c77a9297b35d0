/*
 * Runs a cache-directory scan for the integer passed in on the IO dispatcher, suspending the
 * caller until it finishes.
 */
package com.misaren.cleaner.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScanTypeJob(
    private val intExtra: Int,
    private val scan: ScanDetal,
    private val startId: Int,
) {

    suspend fun execute() {
        withContext(Dispatchers.IO) {
            scan.scanCacheDirs(intExtra)
        }
    }
}
