package com.misaren.cleaner.adapter

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.AppConfig
import com.misaren.cleaner.bean.MenuBean
import com.misaren.cleaner.download.DownloadManager2
import com.misaren.cleaner.receiver.DownReceiver
import com.misaren.cleank.R

/**
 * The tool menus' cells (mode 0: home page, 1: tools page); MenuClickListener opens what a cell
 * names. A dot marks a cell to look at, a text under its name tells more.
 */
class MainMenuAdapter(menuList: MutableList<MenuBean>, val mode: Int) : BaseQuickAdapter<MenuBean, BaseViewHolder>(R.layout.item_main_menu) {
    val logTag = "MainMenuAdapter"

    /** Makes the JSON of the counts the cells report. */
    val countHelper = Gson()

    /** When a cell was last tapped, shared by all cells. */
    var lastClickTime = 0L

    /** False while the partner app of "safe online" is being downloaded. */
    var isReady = true

    val context: Context
        get() = mContext

    init {
        setNewData(menuList)
    }

    override fun convert(helper: BaseViewHolder, item: MenuBean) {
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_desc, Html.fromHtml(item.tips))
        // -1 marks a cell without an icon, and the image view is then left as it is.
        if (item.img != -1) helper.getView<ImageView>(R.id.iv_icon).setImageResource(item.img)
        helper.getView<View>(R.id.dot_red).visibility = if (item.showDot) View.VISIBLE else View.GONE
        // A new listener is set on every bind, replacing the one from the holder's previous cell;
        // mContext must be a BaseActivity or the cast throws.
        helper.itemView.setOnClickListener(MenuClickListener(item, this, helper, item, mContext as BaseActivity))
    }

    fun showDot(id: Int, show: Boolean = true) {
        data.forEachIndexed { i, bean ->
            if (bean.id == id && bean.adData == null) {
                bean.showDot = show
                notifyItemChanged(i)
            }
        }
    }

    fun hideDot(id: Int, show: Boolean) = showDot(id, show)

    fun setItemDesc(id: Int, html: String) {
        data.forEachIndexed { i, bean ->
            if (bean.id == id && bean.adData == null) {
                bean.tips = html
                notifyItemChanged(i)
            }
        }
    }

    /** Shows an ad as a cell at position (or last). */
    fun setAd(position: Int, ad: Any) {
        val bean = MenuBean(id = -1)
        bean.adData = ad
        // id -1 marks an ad cell; a position past the end is clamped, e.g. 10 in a 4-cell list
        // inserts at 4.
        data.add(minOf(position, data.size), bean)
        notifyDataSetChanged()
    }

    /** "Safe online": opens the partner browser of the config, or downloads it when it is missing. */
    fun downOrOpen() {
        AppConfig.getInstanc().getConfigAsync({ config ->
            val launch = config.bslct?.pkg?.let { context.packageManager.getLaunchIntentForPackage(it) }
            if (launch != null) {
                context.startActivity(launch)
                // This returns from the lambda only: an installed browser is opened and nothing is
                // downloaded.
                return@getConfigAsync
            }
            val name = DownloadManager2.getFileName(config.bslct?.durl)
            if (name.isNullOrEmpty()) {
                Toast.makeText(context, "获取文件名失败", Toast.LENGTH_SHORT).show()
            } else {
                // isReady stays false until the receiver hears back; only the receiver sets it
                // back to true.
                isReady = false
                Toast.makeText(context, "正在准备中", Toast.LENGTH_SHORT).show()
                // The file is saved as the name taken from the URL plus ".apk".
                DownloadManager2.download(context, config.bslct?.durl, "$name.apk", receiver)
            }
        }, downOrOpenHandler)
    }

    private val receiver = object : DownReceiver() {
        override fun onReceive(context: android.content.Context?, intent: android.content.Intent?) {
            // isReady is reset before the broadcast is handed to DownReceiver.
            isReady = true
            super.onReceive(context, intent)
        }
    }
}
