package com.misaren.cleaner.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.FileSizeFormatter
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.AppListItemData
import com.misaren.cleaner.bean.GroupEntity
import com.misaren.cleaner.download.DownloadManager2
import com.misaren.cleaner.lock.bean.AppInfoBean
import com.misaren.cleaner.utils.ImageLoader
import com.misaren.cleank.R
import java.io.File
import com.chad.library.adapter.base.BaseViewHolder as RowHolder

/**
 * The list of the app pages (mode 6): each group of type 8 is an app. An installed app (desc holds
 * its package) is drawn by AppManagerAdapter (name, icon, uninstall, details) with its size; an app
 * of the server's recommended list (extData holds its AppListItemData) shows a button to download
 * it, to wait for it, or to install the downloaded file. No ad ever loads, so adEnable adds no row.
 */
class VariousAdapter(
    val context: Activity,
    private var entities: List<GroupEntity>,
    private val mode: Int = 0,
    private val adEnable: Boolean = false
) : RecyclerView.Adapter<RowHolder>() {

    private val appRows by lazy { AppManagerAdapter(context as BaseActivity, R.layout.item_main_list) }

    override fun getItemCount() = entities.size

    fun setNewData(data: List<GroupEntity>) {
        entities = data
        notifyDataSetChanged()
    }

    fun clearEntities() {
        context.runOnUiThread { setNewData(ArrayList()) }
    }

    /** Shows the size found for an installed app's package. */
    fun onPackageRemoved(packageName: String?, size: Long) {
        context.runOnUiThread {
            val index = entities.indexOfFirst { it.desc == packageName }
            if (index >= 0) {
                entities[index].size = size
                notifyItemChanged(index)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_main_list, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val entity = entities[position]
        val desc = holder.getView<TextView>(R.id.app_desc)
        desc.visibility = View.VISIBLE
        val data = entity.extData
        if (data !is AppListItemData) {
            appRows.convert(holder, AppInfoBean(entity.desc))
            desc.text = FileSizeFormatter.formatFileSize(entity.size)
            return
        }
        holder.itemView.setOnClickListener(null)
        holder.setText(R.id.app_name, data.name)
        desc.text = data.desc
        ImageLoader.load(context, data.icon, holder.getView<ImageView>(R.id.app_icon))
        val button = holder.getView<TextView>(R.id.btn)
        button.visibility = View.VISIBLE
        val fileName = DownloadManager2.getFileName(data.apk_name) ?: data._id
        val apk = File(FileSizeFormatter.getDownloadPath(context), "$fileName.apk")
        when {
            DownloadManager2.getTaskList().any { it._id == data._id } -> {
                button.text = "下载中"
                button.setOnClickListener(null)
            }
            apk.exists() -> {
                button.text = "安装"
                button.setOnClickListener { FileSizeFormatter.installApk(context, apk) }
            }
            else -> {
                button.text = "下载"
                button.setOnClickListener(
                    ApkDownloadPermissionClickListener(this, FileSizeFormatter.getDownloadPath(context), button, data, fileName)
                )
            }
        }
    }
}
