/*
 * Reacts to the storage-permission request set up by ApkDownloadPermissionClickListener, reading
 * that listener's adapter, view, data and fileName. onClose only shows a missing-permission toast,
 * and onFinish is the only place the download starts.
 */
package com.misaren.cleaner.adapter

import android.widget.Toast

import com.misaren.cleaner.download.DownloadManager2
import com.misaren.cleaner.hipermission.PermissionCallback
import com.misaren.cleaner.receiver.DownReceiver

internal class DownloadPermissionCallback(val listener: ApkDownloadPermissionClickListener) :
    PermissionCallback {
    override fun onClose() {
        Toast.makeText(listener.adapter.context, "缺少读写外置卡权限", Toast.LENGTH_SHORT)
            .show()
    }

    override fun onFinish() {
        listener.view.text = "下载中"
        // After this swap, later taps only show a downloading toast, so the same label cannot
        // request the download again.
        listener.view.setOnClickListener(DownloadingToastClickListener(this))
        Toast.makeText(listener.adapter.context, "正在准备中", Toast.LENGTH_SHORT).show()
        DownloadManager2
            .download(
                listener.adapter.context,
                listener.data.url,
                "${listener.fileName}.apk",
                DownReceiver()
            )
        DownloadManager2.getTaskList().add(listener.data)
    }

    override fun onGuarantee(permission: String?, position: Int) {

    }

    override fun onDeny(permission: String?, position: Int) {

    }
}
