/*
 * A tap on the download popup's confirm text builds a DownloadManager request from the popup's
 * url, mime type and current name field, and saves it to the public Downloads folder. The request
 * is not enqueued here. It is passed with this listener to DownloadPermissionCallback, which
 * queues it once the storage permission check finishes.
 */
package com.misaren.cleaner.widget

import android.Manifest
import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import com.misaren.cleaner.hipermission.HiPermission
import com.misaren.cleaner.hipermission.PermissionItem
import com.misaren.cleank.R
import java.util.ArrayList

internal class DownloadClickListener(val popup: DownBottomPopup, val manager: DownloadManager)
	: View.OnClickListener {

	override fun onClick(v: View?) {
		// A new request is built on each tap, so later edits to the name field are used.
		val request = DownloadManager.Request(Uri.parse(popup.url))
		// The download won't proceed while the device is roaming.
		request.setAllowedOverRoaming(false)

		request.setMimeType(popup.mimeType)//设置文件类型
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)//下载时和下载完成后，通知栏显示
		//下载任务在下载管理器UI中可见
		request.setVisibleInDownloadsUi(true)
		// This marks the finished file for the media scanner, so it can be indexed.
		request.allowScanningByMediaScanner()
		//指定下载路径和下载文件名
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
			popup.findViewById<EditText>(R.id.et_name).text.toString().ifEmpty { popup.fileName })
		//请求写入存储权限
		val permissions = ArrayList<PermissionItem>()
		permissions.add(PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "访问存储空间", R.drawable.permission_ic_storage))
		// The callback keeps this listener to reach the popup and manager, and keeps the request
		// to enqueue later.
		HiPermission.create(popup.context).let {
			it.permissions(permissions)
			it.checkMultiPermission(DownloadPermissionCallback(this, request))
		}

	}

}
