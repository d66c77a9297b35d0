/*
 * Runs detal.scanCacheDirs with the stored intExtra on the IO dispatcher, off the caller's thread.
 */
package com.misaren.cleaner.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScanResultTask(private val intExtra: Int, private val detal: ScanDetal, private val startId: Int ) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            detal.scanCacheDirs(intExtra)
        }
    }

}
