/*
 * Scans the directory passed as wxDir via detal.scanFiles on the IO dispatcher. On success with
 * cleaning enabled it broadcasts scanState 0 locally, and it calls detal.stopSelf whenever
 * cleaning is disabled.
 */
package com.misaren.cleaner.service

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WxScanTask(private val intExtra: Int, private val wxDir: String, private val detal: ScanDetal, private val startId: Int) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            // scanFiles is evaluated first, so the scan happens even when cleaning is disabled.
            if (detal.scanFiles(intExtra, 0, wxDir) && detal.isCleanEnabled) {
                val intent = Intent(detal.packageName + ".scan_wx")
                intent.putExtra("scanState", 0)
                LocalBroadcastManager.getInstance(detal).sendBroadcast(intent)
            }

            if (!detal.isCleanEnabled) {
                detal.stopSelf(detal.startId)
            }
        }
    }
}
