/*
 * Shows a downloading toast on every tap, using the context reached through the callback's
 * listener and its adapter.
 */
package com.misaren.cleaner.adapter

import android.view.View
import android.widget.Toast

internal class DownloadingToastClickListener(private val callback: DownloadPermissionCallback) :
    View.OnClickListener {
    override fun onClick(v: View) {
        Toast.makeText(callback.listener.adapter.context, "下载中", Toast.LENGTH_SHORT).show()
    }
}
