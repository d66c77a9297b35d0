/*
 * Handles a tap on a download label in two stages: a check on the download path, then a permission
 * request whose callback does the work. With an empty path only a failure toast appears. Otherwise
 * a cancelable request gets one WRITE_EXTERNAL_STORAGE item with its label and icon. The anonymous
 * callback's onFinish marks the label as downloading, starts the download and adds the item to the
 * shared task list, while onClose just shows a toast.
 */
package com.misaren.cleaner.adapter

import android.Manifest
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.misaren.cleaner.bean.AppListItemData
import com.misaren.cleaner.download.DownloadManager2
import com.misaren.cleaner.hipermission.PermissionCallback
import com.misaren.cleaner.hipermission.PermissionItem
import com.misaren.cleaner.hipermission.PermissionRequest
import com.misaren.cleaner.receiver.DownReceiver
import com.misaren.cleank.R

private class ApkDownloadClickListenerAlt(
    private val downloadPath: String,
    private val fileName: String,
    private val adapter: VariousAdapter,
    private val data: AppListItemData,
    private val view: TextView
) : View.OnClickListener {
    override fun onClick(v: View) {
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
        // The list holds a single permission item, so the request concerns storage write access
        // only.
        request.setPermissions(permissionItems)
        request.setCallback(object : PermissionCallback {
            override fun onClose() {
                Toast.makeText(adapter.context, "缺少读写外置卡权限", Toast.LENGTH_SHORT)
                    .show()
            }

            override fun onGuarantee(
                permission: String,
                position: Int
            ) {

            }

            override fun onDeny(
                permission: String,
                position: Int
            ) {

            }

            override fun onFinish() {
                view.text = "下载中"
                // Replacing the click listener here means repeated taps on the same label show a
                // downloading toast rather than calling download again.
                view.setOnClickListener {
                    Toast.makeText(
                        adapter.context,
                        "下载中",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                Toast.makeText(adapter.context, "正在准备中", Toast.LENGTH_SHORT)
                    .show()
                DownloadManager2
                    .download(
                        adapter.context,
                        data.url,
                        "$fileName.apk",
                        DownReceiver()
                    )
                // The item enters the task list after download is requested, not before.
                DownloadManager2.getTaskList()
                    .add(data)
            }
        })
    }
}
