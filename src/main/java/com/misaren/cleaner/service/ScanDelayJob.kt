/*
 * On the IO dispatcher, scans installs, waits 100 ms, then asks for a status update; the caller
 * stays suspended until both steps finish.
 */
package com.misaren.cleaner.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ScanDelayJob(
    private val scan: ScanDetal,
    private val startId: Int,
) {
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            scan.scanInstall()
            delay(100)
            scan.callUpdateWeChatStatus()
        }
    }
}
