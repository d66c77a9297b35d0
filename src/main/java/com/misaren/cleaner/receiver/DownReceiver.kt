/*
 * Handles the system download-complete broadcast. It reads the download id, resolves the finished
 * file's Uri, asks for a media scan and hashes the file with MD5. Each entry in
 * DownloadManager2.temp_down_List whose hash matches is removed, its APK install is launched and
 * true is posted on "down_finish". Finally the receiver unregisters itself from MyApp.instance.
 */
package com.misaren.cleaner.receiver

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.jeremyliao.liveeventbus.LiveEventBus
import com.misaren.cleaner.MyApp
import com.misaren.cleaner.download.DownloadManager2
import app.common.FileSizeFormatter
import java.io.File

open class DownReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null) {
            // Other actions are ignored and leave the receiver registered.
            if (intent.action == "android.intent.action.DOWNLOAD_COMPLETE") {
                // 获取下载的文件id
                val downId = intent.getLongExtra("extra_download_id", -1)
                // -1 is the default when the id extra is absent; then nothing runs, not even the
                // unregister below.
                if (downId != (-1).toLong()) {
                    val downloadManager =
                        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?

                    // 安装包uri
                    var uri: Uri? = null
                    val install=Intent("android.intent.action.VIEW")
                    // From API 24 (N) the Uri comes from FileSizeFormatter; below that it is read
                    // from the COLUMN_LOCAL_URI of a query filtered by this id.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        install.flags=Intent.FLAG_GRANT_READ_URI_PERMISSION //添加这一句表示对目标应用临时授权该Uri所代表的文件
                        uri =  FileSizeFormatter.getDownloadedUri(downloadManager, downId)
                    } else {
                        // use closes the cursor; an empty result or null column leaves uri null,
                        // skipping the hash step.
                        uri = downloadManager?.query(DownloadManager.Query().setFilterById(downId))?.use { c ->
                            if (c.moveToFirst()) c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))?.let { Uri.parse(it) } else null
                        }
                    }
                    if (uri != null) {
                        val file=File(uri.path)
                        FileSizeFormatter.notifyMediaScan(context,uri.path)
                        val fileMd5 = FileSizeFormatter.getFileHash(file, "MD5")
                        // 移除所有与已下载文件MD5一致的下载任务
                        val iterator = DownloadManager2.temp_down_List.iterator()
                        while (iterator.hasNext()) {
                            // Only the entry hash is lowercased; fileMd5 is compared as
                            // getFileHash returns it.
                            if ((iterator.next().hash as String).toLowerCase() == fileMd5) {
                                iterator.remove()
                                // Runs once per matching entry, so two entries with the same hash
                                // install and post twice.
                                FileSizeFormatter.installApk(context, file)
                                LiveEventBus.get("down_finish",Boolean::class.java).post(true)
                            }
                        }
                    }
                    // Reached for any valid id, whether or not a task matched.
                    MyApp.instance.unregisterReceiver(this)
                }
            }
        }
    }
}
