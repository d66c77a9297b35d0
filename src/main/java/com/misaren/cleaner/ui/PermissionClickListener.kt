package com.misaren.cleaner.ui

import android.view.View
import android.widget.Toast
import com.misaren.cleaner.hipermission.PermissionCallback
import com.misaren.cleaner.hipermission.PermissionRequest

internal class PermissionClickListener(private val activity: ResultActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val permissionRequest = PermissionRequest.from(activity)
        permissionRequest.setCancelable(true)
        permissionRequest.setPermissions(activity.permissionList)
        permissionRequest.setCallback(object : PermissionCallback {
                override fun onFinish() {
                    Toast.makeText(
                        activity,
                        "操作成功",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onClose() {
                    Toast.makeText(
                        activity,
                        "缺少必要权限",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onDeny(permission: String, position: Int) {

                }

                override fun onGuarantee(permission: String, position: Int) {

                }

            })
    }

}
