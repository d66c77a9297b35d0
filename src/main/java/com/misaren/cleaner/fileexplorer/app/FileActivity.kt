package com.misaren.cleaner.fileexplorer.app

import android.os.Bundle
import android.os.Environment
import android.widget.ArrayAdapter
import android.widget.ListView
import com.misaren.cleaner.base.BaseActivity
import java.io.File

/**
 * The tool menu's file manager: the files of the phone's storage, folders first; a tap on a
 * folder opens it, back goes up to the folder above until the storage's top.
 */
class FileActivity : BaseActivity() {
    /**
     * The top folder. Back leaves this screen only from here.
     */
    private val root: File = Environment.getExternalStorageDirectory()
    private var dir: File = root
    private lateinit var list: ListView
    private var files: List<File> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = ListView(this)
        setContentView(list)
        list.setOnItemClickListener { _, _, position, _ ->
            if (files[position].isDirectory) show(files[position])
        }
        show(root)
    }

    private fun show(folder: File) {
        dir = folder
        title = folder.path
        // An unreadable folder gives null and is shown empty. Folders sort first (false before
        // true), then by name ignoring case.
        files = (folder.listFiles() ?: emptyArray()).sortedWith(compareBy({ !it.isDirectory }, { it.name.lowercase() }))
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, files.map { if (it.isDirectory) it.name + "/" else it.name })
    }

    override fun onBackPressed() {
        // parentFile is null only at the file system's top, and root is used then.
        if (dir != root) show(dir.parentFile ?: root) else super.onBackPressed()
    }
}
