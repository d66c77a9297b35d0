/*
 * The download popup's permission check reports its result here. onFinish closes the popup,
 * registers the popup's receiver for download-complete broadcasts, enqueues the request and
 * confirms with a toast. onClose only shows a toast, so the request is dropped. onDeny and
 * onGuarantee only log.
 */
package com.misaren.cleaner.widget

import android.app.DownloadManager
import android.content.IntentFilter
import android.widget.Toast
import app.common.Logger
import com.misaren.cleaner.MyApp
import com.misaren.cleaner.hipermission.PermissionCallback

internal class DownloadPermissionCallback(private val listener: DownloadClickListener,
										  private val request: DownloadManager.Request)
	: PermissionCallback {


	override fun onClose() {
		Toast.makeText(listener.popup.context, "保存文件需要读写外置卡权限", Toast.LENGTH_SHORT).show()
	}

	override fun onFinish() {
		// The popup is dismissed before the download is queued.
		listener.popup.dismiss()
		// The receiver is registered on the application instance, so it outlives the popup. Each
		// run of onFinish registers it again.
		MyApp.instance.registerReceiver(listener.popup.receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
		// The download id returned by enqueue is not kept.
		listener.manager.enqueue(request)
		Toast.makeText(listener.popup.context, "已添加到下载列表中", Toast.LENGTH_SHORT).show()

	}

	override fun onDeny(permission: String?, position: Int) {
		Logger.logDebug("jh HiPermission", " onDeny ")
	}

	override fun onGuarantee(permission: String?, position: Int) {
		Logger.logDebug("jh HiPermission", " onGuarantee ")
	}
}
