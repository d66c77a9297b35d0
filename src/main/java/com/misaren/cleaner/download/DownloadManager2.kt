package com.misaren.cleaner.download

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import com.misaren.cleaner.MyApp
import com.misaren.cleaner.bean.AppListItemData
import com.misaren.cleaner.receiver.DownReceiver

/**
 * APK downloads through the system's DownloadManager into the phone's Download folder
 * (FileSizeFormatter.getDownloadPath). The receiver given hears when a download completes.
 */
object DownloadManager2 {
    /** Apps being downloaded; DownReceiver removes each whose hash matches a finished file. */
    @JvmField
    val temp_down_List = ArrayList<AppListItemData>()

    /**
     * This is the same list object as temp_down_List, not a copy.
     */
    @JvmStatic
    fun getTaskList() = temp_down_List

    /** The name a file address ends with, without its extension; null for an empty address. */
    @JvmStatic
    fun getFileName(url: String?): String? {
        // For ".../apps/game.v2.apk" this gives "game.v2", since only the last extension is cut.
        // It is also null when the address has no path.
        if (url.isNullOrEmpty()) return null
        return Uri.parse(url).lastPathSegment?.substringBeforeLast('.')
    }

    @JvmStatic
    fun download(context: Context, url: String?, fileName: String, receiver: DownReceiver): Long {
        val request = DownloadManager.Request(Uri.parse(url))
        // The file is saved under Download with exactly this name. The returned id is
        // DownloadManager's id for it.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // The receiver is registered on every call, before the download is queued, so the
        // completion cannot come first.
        MyApp.instance.registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        return manager.enqueue(request)
    }
}
