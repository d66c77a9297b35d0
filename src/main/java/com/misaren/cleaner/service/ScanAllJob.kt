/*
 * Runs the RAM scan of ScanDetal on the IO dispatcher, and invoke suspends until scanRam returns.
 */
package com.misaren.cleaner.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 扫描内存
 */
internal class ScanAllJob(
    private val detal: ScanDetal,
    private val startId: Int,
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            detal.scanRam()
        }
    }

}
