/*
 * Opens the wrapped file on tap by handing the adapter's context and the file's path to
 * FileSizeFormatter.openFile.
 */
package com.misaren.cleaner.adapter

import android.view.View
import android.widget.TextView

import com.misaren.cleaner.bean.AppListItemData
import app.common.FileSizeFormatter

import java.io.File

internal class FileOpenClickListener(
    private val file: File,
    private val adapter: VariousAdapter,
    data: AppListItemData,
    private val view: TextView
) : View.OnClickListener {
    override fun onClick(v: View) {
        FileSizeFormatter.openFile(adapter.context, file.path)
    }
}
