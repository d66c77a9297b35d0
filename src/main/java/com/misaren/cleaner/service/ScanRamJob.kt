/*
 * Runs ScanDetal.scanRam on the IO dispatcher, and invoke returns only after the scan finishes.
 */
package com.misaren.cleaner.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 扫描内存
 */
internal class ScanRamJob(
    private val detal: ScanDetal,
    private val startId: Int,
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            detal.scanRam()
        }
    }

}
