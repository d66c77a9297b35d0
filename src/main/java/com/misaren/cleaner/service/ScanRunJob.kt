/*
 * Moves a RAM scan onto the IO dispatcher and suspends the caller until it completes.
 */
package com.misaren.cleaner.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScanRunJob(
    private val scan: ScanDetal,
    private val startId: Int,
) {
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            scan.scanRam()
        }
    }
}
