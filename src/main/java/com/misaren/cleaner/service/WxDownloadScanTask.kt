/*
 * Scans one fixed download folder under external storage via detal.scanFiles on the IO dispatcher.
 * If the scan returns true and detal.isCleanEnabled is set, a local broadcast carries scanState 4.
 * If cleaning is disabled, detal.stopSelf is called with detal.startId.
 */
package com.misaren.cleaner.service

import android.content.Intent
import android.os.Environment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WxDownloadScanTask(private val intExtra: Int, private val detal: ScanDetal, private val startId: Int) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val file = File(
                Environment.getExternalStorageDirectory(),
                "/tencent/MicroMsg/Download"
            )
            // A missing folder skips the scan, the broadcast and the stopSelf call alike.
            if (file.exists()) {
                val downloadDir = file.absolutePath

                if (detal.scanFiles(intExtra, 4, downloadDir)) {
                    //发送广播
                    if (detal.isCleanEnabled) {
                        val intent = Intent(detal.packageName + ".scan_wx")
                        intent.putExtra("scanState", 4)
                        LocalBroadcastManager.getInstance(detal).sendBroadcast(intent)
                    }
                }

                if (!detal.isCleanEnabled) {
                    detal.stopSelf(detal.startId)
                }
            }
        }
    }
}
