/*
 * Handles a tap on a download label. With an empty download path it only shows a failure toast.
 * Otherwise it builds a cancelable request for write access to external storage. The request's
 * callback is a DownloadPermissionCallback built around this listener, which reads the adapter,
 * view, data and fileName properties through it.
 */
package com.misaren.cleaner.adapter

import android.Manifest
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.misaren.cleaner.bean.AppListItemData
import com.misaren.cleaner.hipermission.PermissionItem
import com.misaren.cleaner.hipermission.PermissionRequest
import com.misaren.cleank.R

internal class ApkDownloadPermissionClickListener(
    val adapter: VariousAdapter,
    private val downloadPath: String,
    val view: TextView,
    val data: AppListItemData,
    val fileName: String
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // TextUtils treats an empty string as empty, and that ends the click before any request is
        // built.
        if (TextUtils.isEmpty(downloadPath)) {
            Toast.makeText(adapter.context, "获取下载路径失败", Toast.LENGTH_SHORT).show()
            return
        }

        /** 请求sdcard权限  */
        val permissionItems = ArrayList<PermissionItem>()
        permissionItems.add(
            PermissionItem(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "访问存储空间",
                R.drawable.permission_ic_storage
            )
        )
        val request = PermissionRequest.from(
            adapter.context
        )
        request.setCancelable(true)
        request.setPermissions(permissionItems)
        // Passing this listener gives the callback the label to update and the data and name to
        // download with.
        request.setCallback(DownloadPermissionCallback(this))
    }

}
