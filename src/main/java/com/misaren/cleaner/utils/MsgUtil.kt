package com.misaren.cleaner.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import com.misaren.cleaner.bean.AppUpdate

/** The app's prompts. */
object MsgUtil {
    /**
     * Offers the newer version: its name and what it brings; "update" downloads its APK through the
     * system's DownloadManager. A must_update version can't be put off; else cancelable says whether
     * a tap outside or back closes the prompt.
     */
    @JvmStatic
    fun showUpdateDialog(activity: Activity, update: AppUpdate, cancelable: Boolean) {
        // A must_update version gets no cancel button and ignores back and outside taps, whatever
        // cancelable says.
        val builder = AlertDialog.Builder(activity)
            .setTitle("V " + update.version_name)
            .setMessage(update.description)
            .setCancelable(cancelable && !update.must_update)
            .setPositiveButton("更新") { _, _ ->
                val request = DownloadManager.Request(Uri.parse(update.apk_url))
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "update_${update.version_name}.apk")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
                // Progress shows as a system notification that stays when done. The file lands in
                // Downloads as update_<version_name>.apk.
                Toast.makeText(activity, "正在下载", Toast.LENGTH_SHORT).show()
            }
        if (!update.must_update) builder.setNegativeButton("取消", null)
        builder.show()
    }
}
