/*
 * Walks the entries from listWeChatDirs and launches one child coroutine for each entry. Each
 * child skips empty entries and needs getMicFiles to report true, then sends local scan_wx
 * broadcasts with scanState 1, 2 and 3, 100 ms apart. isCleanEnabled is checked again before each
 * step, so clearing it stops further launches and broadcasts. The outer withContext returns only
 * once every child has finished.
 */
package com.misaren.cleaner.service

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun ScanDetal.ScanFiles(startId: Int) = withContext(Dispatchers.IO) {
    val files = listWeChatDirs()
    files.forEach { file ->
        if (!isCleanEnabled) return@forEach
        launch {
            withContext(Dispatchers.IO) {
                // length() gives 0 for missing or empty files, so both are skipped.
                if (file.length() <= 0) return@withContext
                if (!isCleanEnabled) return@withContext
                var hasEntry = getMicFiles(file.absolutePath)
                if (!hasEntry) return@withContext
                if (!isCleanEnabled) {
                    stopSelf(startId)
                }
                delay(100)
                if (isCleanEnabled) {
                    val wxLocalIntent = Intent(packageName + ".scan_wx")
                    wxLocalIntent.putExtra("scanState", 1)
                    LocalBroadcastManager.getInstance(this@ScanFiles).sendBroadcast(wxLocalIntent)
                }
                delay(100)
                if (isCleanEnabled) {
                    val wxLocalIntent = Intent(packageName + ".scan_wx")
                    wxLocalIntent.putExtra("scanState", 2)
                    LocalBroadcastManager.getInstance(this@ScanFiles).sendBroadcast(wxLocalIntent)
                }
                delay(100)
                if (isCleanEnabled) {
                    val wxLocalIntent = Intent(packageName + ".scan_wx")
                    wxLocalIntent.putExtra("scanState", 3)
                    LocalBroadcastManager.getInstance(this@ScanFiles).sendBroadcast(wxLocalIntent)
                }
            }
        }
    }
    // This check runs right after the children are launched, before they finish.
    if (!isCleanEnabled) {
        stopSelf(startId)
    }
}
