package com.misaren.cleaner.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.FileSizeFormatter
import com.misaren.cleank.R
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.AppListItemData
import com.misaren.cleaner.bean.ChildEntity
import com.misaren.cleaner.bean.GroupEntity
import com.misaren.cleaner.download.DownloadManager2
import com.misaren.cleaner.lock.bean.AppInfoBean
import com.misaren.cleaner.utils.AppUtil
import com.misaren.cleaner.utils.ImageLoader
import java.io.File
import java.util.SortedMap
import java.util.TreeMap
import com.chad.library.adapter.base.BaseViewHolder as RowHolder

/**
 * The scan list of ScrollingActivity: one row per group (icon, title, state, size, check box) and,
 * under an opened group, one row per found item. type 0 is the junk scan, whose group 1 holds the
 * clipboard text and group 2 the running apps (by package name); 4 the WeChat scan. Every other
 * item is a file or folder (its path).
 *
 * The app pages (type 6) list groups of type 8, each an app: an installed app (desc holds its
 * package) is drawn by AppManagerAdapter (name, icon, uninstall, details) with its size; an app of
 * the server's recommended list (extData holds its AppListItemData) shows a button to download it,
 * to wait for it, or to install the downloaded file. No ad ever loads, so adEnable adds no row.
 */
class VariousAdapter(val context: Context, private var groups: List<GroupEntity>, private val type: Int = 0,
                     private val adEnable: Boolean = false) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnScanListener {
        /** After a clean: the freed bytes by group. */
        fun onCleaned(selectDataMapSize: SortedMap<Int, Long>)

        /**
         * Gives the chosen paths by scanType, along with the total chosen size.
         */
        fun onSelectChanged(selectSize: Long, selectDataMapSize: Map<Int, List<String>>)

        /**
         * Fired once per scan; totalSize counts every child found, chosen or not.
         */
        fun onScanComplete(totalSize: Long, selectSize: Long)
    }

    private var listener: OnScanListener? = null
    /**
     * True until the first time no group is in state 0, so onScanComplete fires once; stopScan
     * also ends the scan, without that call.
     */
    private var scanning = true
    /**
     * The flat list that is shown: each group followed by its children when it is open. An index
     * here is the adapter position.
     */
    private val rows = ArrayList<Any>()

    init {
        buildRows()
    }

    fun setListener(listener: OnScanListener) {
        this.listener = listener
    }

    private fun buildRows() {
        rows.clear()
        for (group in groups) {
            rows.add(group)
            // A closed group adds only its own row; null children add nothing.
            if (group.isExpand) group.children?.let { rows.addAll(it) }
        }
        notifyDataSetChanged()
    }

    private fun selectSize() = groups.sumOf { it.selectSize }

    private fun checkComplete() {
        if (scanning && groups.none { it.state == 0 }) {
            scanning = false
            // A group with null children counts as 0 in the total, e.g. groups of 3 MB and null
            // report 3 MB.
            listener?.onScanComplete(groups.sumOf { group -> group.children?.sumOf { it.size } ?: 0L }, selectSize())
        }
    }

    /** The groups were changed in place (JunkSizeStore.groupMap): shows them. */
    fun refreshScan() {
        buildRows()
        checkComplete()
    }

    /** Takes the children, state and choice of the group of the same scanType. */
    fun updateGroup(group: GroupEntity) {
        // A group with no matching scanType in this adapter is ignored.
        val own = groups.firstOrNull { it.scanType == group.scanType } ?: return
        own.children = group.children
        // This is the same list object, not a copy, so the given group's children are marked as
        // well.
        own.children?.forEach { it.select = group.select }
        own.state = group.state
        own.desc = group.desc
        own.select = group.select
        refreshScan()
    }

    /** Groups still scanning when time is up are taken as clean. */
    fun onScanTimeout() {
        // The filter takes a snapshot first, so the loop only changes groups that were still
        // scanning.
        for (group in groups.filter { it.state == 0 }) {
            group.state = 1
            group.desc = "非常干净"
            // Empty children make the group show size 0 and hide its check box.
            group.children = ArrayList()
        }
        refreshScan()
    }

    fun stopScan() {
        scanning = false
    }

    /** Opens the groups that found something. */
    fun scanFinished() {
        // Groups with empty or null children close and the others open, whatever the user had
        // chosen.
        groups.forEach { it.isExpand = !it.children.isNullOrEmpty() }
        buildRows()
    }

    private fun selectChanged() {
        // The map is keyed by scanType; a later group with the same scanType replaces an earlier
        // one.
        val paths = groups.associate { group -> group.scanType to group.children.orEmpty().filter { it.select }.map { it.path } }
        listener?.onSelectChanged(selectSize(), paths)
        // A full rebind is needed so that group boxes follow their children and child boxes follow
        // their group.
        notifyDataSetChanged()
    }

    /** Deletes (clears, stops) the chosen items and tells what was freed by group. */
    fun cleanSelected() {
        val freed = TreeMap<Int, Long>()
        for (group in groups) {
            val chosen = group.children.orEmpty().filter { it.select }
            // Groups with nothing chosen are left out of freed rather than reported as 0.
            if (chosen.isEmpty()) continue
            for (child in chosen) {
                when {
                    type == 0 && group.scanType == 1 ->
                        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", ""))
                    // For running apps, child.path holds a package name, not a file.
                    type == 0 && group.scanType == 2 -> AppUtil.killProcess(context, child.path)
                    else -> File(child.path).deleteRecursively()
                }
            }
            // The freed bytes are the sum of the chosen sizes, e.g. 2 MB and 512 KB give 2.5 MB.
            freed[group.scanType] = chosen.sumOf { it.size }
            // List minus removes by equality, so any remaining child equal to a chosen one goes
            // too; the list is replaced, not changed in place.
            group.children = group.children.orEmpty() - chosen
        }
        buildRows()
        listener?.onCleaned(freed)
    }

    override fun getItemCount() = rows.size

    /**
     * View types: 0 is a group row, 1 a child row, and 2 an app row (group type 8).
     */
    override fun getItemViewType(position: Int) = (rows[position] as? GroupEntity)?.let { if (it.type == 8) 2 else 0 } ?: 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // App rows use BaseQuickAdapter's holder so that AppManagerAdapter.convert can bind them.
        if (viewType == 2) return RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_main_list, parent, false))
        val layout = if (viewType == 0) R.layout.item_various_group else R.layout.item_various_child
        // Group and child rows keep no view fields; their views are looked up on each bind.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val row = rows[position]
        if (row is GroupEntity && row.type == 8) {
            bindApp(holder as RowHolder, row)
        } else if (row is GroupEntity) {
            if (row.img != -1) view.findViewById<ImageView>(R.id.iv_icon).setImageResource(row.img)
            view.findViewById<TextView>(R.id.tv_title).text = row.title
            view.findViewById<TextView>(R.id.tv_desc).text = row.desc
            view.findViewById<TextView>(R.id.tv_size).text =
                if (row.state == 0) "" else FileSizeFormatter.format(row.children.orEmpty().sumOf { it.size })
            val check = view.findViewById<CheckBox>(R.id.cb_select)
            // INVISIBLE rather than GONE keeps the row's layout when there is nothing to choose.
            check.visibility = if (row.children.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            // The listener is detached before isChecked is set, so binding neither fires it nor
            // overwrites every child's choice.
            check.setOnCheckedChangeListener(null)
            // The group box shows checked when any child is chosen, not only when all are.
            check.isChecked = row.children.orEmpty().any { it.select }
            check.setOnCheckedChangeListener { _, checked ->
                row.select = checked
                row.children?.forEach { it.select = checked }
                selectChanged()
            }
            view.setOnClickListener {
                row.isExpand = !row.isExpand
                buildRows()
            }
        } else if (row is ChildEntity) {
            view.findViewById<TextView>(R.id.tv_name).text = row.title
            view.findViewById<TextView>(R.id.tv_size).text = FileSizeFormatter.format(row.size)
            val check = view.findViewById<CheckBox>(R.id.cb_child)
            check.setOnCheckedChangeListener(null)
            check.isChecked = row.select
            check.setOnCheckedChangeListener { _, checked ->
                row.select = checked
                selectChanged()
            }
        }
    }

    /**
     * Work is posted to the main thread, so the methods below may be called from scan threads.
     */
    private val main = Handler(Looper.getMainLooper())
    /**
     * Lazy, so it is made on the first app row; context must be a BaseActivity or the cast throws.
     */
    private val appRows by lazy { AppManagerAdapter(context as BaseActivity, R.layout.item_main_list) }

    fun setNewData(data: List<GroupEntity>) {
        groups = data
        buildRows()
    }

    fun clearEntities() {
        main.post { setNewData(ArrayList()) }
    }

    /** Shows the size found for an installed app's package. */
    fun onPackageRemoved(packageName: String?, size: Long) {
        main.post {
            // The match is on desc, which holds the package for installed apps; only the first
            // match is updated.
            val index = rows.indexOfFirst { it is GroupEntity && it.desc == packageName }
            if (index >= 0) {
                (rows[index] as GroupEntity).size = size
                notifyItemChanged(index)
            }
        }
    }

    private fun bindApp(holder: RowHolder, entity: GroupEntity) {
        val desc = holder.getView<TextView>(R.id.app_desc)
        desc.visibility = View.VISIBLE
        val data = entity.extData
        if (data !is AppListItemData) {
            // Without AppListItemData the row is an installed app, bound by AppManagerAdapter from
            // the package in desc.
            appRows.convert(holder, AppInfoBean(entity.desc))
            desc.text = FileSizeFormatter.formatFileSize(entity.size)
            return
        }
        // This clears any click listener left on the holder by an installed-app row.
        holder.itemView.setOnClickListener(null)
        holder.setText(R.id.app_name, data.name)
        desc.text = data.desc
        ImageLoader.load(context, data.icon, holder.getView(R.id.app_icon))
        val button = holder.getView<TextView>(R.id.btn)
        button.visibility = View.VISIBLE
        // A URL with no file name falls back to the item's _id as the file name.
        val fileName = DownloadManager2.getFileName(data.apk_name) ?: data._id
        val apk = File(FileSizeFormatter.getDownloadPath(context), "$fileName.apk")
        when {
            // A running download is checked first, so the button shows the downloading state even
            // when the file is present.
            DownloadManager2.getTaskList().any { it._id == data._id } -> {
                button.text = "下载中"
                button.setOnClickListener(null)
            }
            apk.exists() -> {
                button.text = "安装"
                button.setOnClickListener(FileOpenClickListener(apk, this, data, button))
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
