/*
 * Lists files taken from the shared CleanItemHolder, largest first, each with a thumbnail or type
 * icon and a checkbox, plus a delete button labelled with the total size selected. onCreate copies
 * the holder's items into unselected CleanFileWrap entries, hands that list to a MultiTypeAdapter
 * through fileProvider, and wires the button to the view model's deleteFiles. Each FileHolder
 * reports user checkbox changes through a callback that adjusts selectedSize and relabels the
 * button, so selectedSize must match the sum of selected wraps. Deletion results come back through
 * the view model's removedItem LiveData, observed by a FileDeleteObserver built with this
 * activity.
 */
package com.misaren.cleank.ui.space.bigfiles

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.interstitial.ToolbarActivity
import app.clean.wrap.CleanFileWrap
import app.clean.wrap.filelist.CleanFileListViewModel
import app.clean.wrap.filelist.CleanItemHolder
import app.clean.wrap.filelist.FileDeleteObserver
import app.common.FileSizeFormatter
import app.imaging.ImageRequestBuilder
import app.state.ViewIds
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.misaren.clean.model.AudioItem
import com.misaren.clean.model.BaseItem
import com.misaren.clean.model.DocumentItem
import com.misaren.clean.model.ImageItem
import com.misaren.clean.model.VideoItem
import com.misaren.cleank.R
import org.jetbrains.anko.startActivity
import ui.items.adapter.LayoutItemProvider
import ui.items.adapter.MultiTypeAdapter
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator as ListItemAnimator

class CleanFileListActivity : ToolbarActivity() {

    @JvmField var adapter: MultiTypeAdapter? = null

    /**
     * Bytes in all currently checked items; starts at 0 because every wrap is created unselected.
     */
    @JvmField var selectedSize: Long = 0

    private lateinit var viewModel: CleanFileListViewModel
    private lateinit var handler: Handler

    /**
     * Backing list given both to the adapter and to deleteFiles, so both see the same entries.
     */
    val items: MutableList<CleanFileWrap> = ArrayList()
    private val fileProvider = object :
        LayoutItemProvider<CleanFileWrap, FileHolder>(CleanFileWrap::class.java) {
        override fun bindItem(holder: FileHolder, data: CleanFileWrap) {
            // The holder keeps the wrap so its checkbox listener can update that exact entry.
            holder.boundItem = data
            holder.tvName.text = data.item.name
            holder.tvSize.text = FileSizeFormatter.formatFileSize(data.item.size)
            // Restores the checkbox on rebind; FileHolder's listener ignores this programmatic
            // change because the button is not pressed.
            holder.cbDelete.isChecked = data.selected
            // Videos and images get a center-cropped thumbnail loaded from the file path; audio
            // and documents get fixed icons.
            when (val value = data.item) {
                is VideoItem, is ImageItem -> {
                    ImageRequestBuilder
                        .with(holder.ivImage.context)
                        .load(data.item.path)
                        .transform(CenterCrop())
                        .into(holder.ivImage)
                }
                is AudioItem -> {
                    holder.ivImage.setImageResource(R.drawable.ic_file_audio)
                }
                is DocumentItem -> {
                    // Plain suffix test on the name, first matching branch wins: "report.docx"
                    // gets the word icon, "notes.txt" the unknown icon.
                    val docType = when {
                        value.name.endsWith("doc") || value.name.endsWith("docx") -> R.drawable.ic_file_word
                        value.name.endsWith("xls") || value.name.endsWith("xlsx") -> R.drawable.ic_file_excel
                        value.name.endsWith("ppt") || value.name.endsWith("pptx")
                                || value.name.endsWith("pps") || value.name.endsWith("ppsx")
                        -> R.drawable.ic_file_ppt
                        value.name.endsWith("pdf") || value.name.endsWith("xlsx") -> R.drawable.ic_file_pdf
                        else -> R.drawable.ic_file_unknown
                    }
                    holder.ivImage.setImageResource(docType)
                }
                else -> return
            }
        }

        override fun getLayoutId(): Int = R.layout.item_clean_file_item

        // Adds the size when checked and subtracts it when unchecked: checking 3 MB then 2 MB
        // gives 5 MB, unchecking the 3 MB leaves 2 MB.
        override fun createHolder(itemView: View): FileHolder = FileHolder(itemView) {
            selectedSize += if (it.selected) it.item.size else -it.item.size
            this@CleanFileListActivity.findViewById<Button>(ViewIds.btn_delete).text =
                getString(R.string.delete_sizes, FileSizeFormatter.formatFileSize(selectedSize))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clean_file_list)
        // Title resource passed by start; read with a default of 0 when the extra is absent.
        @StringRes val titleRes = intent.getIntExtra("extra_title", 0)
        setupToolbar(findViewById(ViewIds.toolbar), getString(titleRes))

        viewModel = ViewModelProviders.of(this).get(CleanFileListViewModel::class.java)
        // Bound to the current thread's looper, which is the main one inside onCreate; handed to
        // deleteFiles.
        handler = Handler(Looper.myLooper())

        // When the holder has no items the list stays empty.
        CleanItemHolder.Companion.getInstance().items?.let { items ->
            //根据大小排序
            if (items is MutableList && items.size > 1) {
                items.sortWith(SizeComparator())
            }
            items.forEach {
                this@CleanFileListActivity.items.add(CleanFileWrap(it, false, 2))
            }
        }
        adapter = MultiTypeAdapter(MultiTypeAdapter.FACTORY.create().also { builder ->
            builder.register(fileProvider)
            builder.setItems(items as MutableList<Any>)
        })

        findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter
        findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = LinearLayoutManager(this@CleanFileListActivity)
        // Slide-in animator with removals shortened to 100 ms.
        findViewById<RecyclerView>(ViewIds.recycler_view).itemAnimator = ListItemAnimator().apply {
            removeDuration = 100
        }

        // Initial label shows a selected size of 0.
        findViewById<Button>(ViewIds.btn_delete).text =
            getString(R.string.delete_sizes, FileSizeFormatter.formatFileSize(selectedSize))
        findViewById<Button>(ViewIds.btn_delete).setOnClickListener {
            // With nothing selected the click does nothing, so deleteFiles is never called for an
            // empty selection.
            if (selectedSize <= 0) return@setOnClickListener
            viewModel.deleteFiles(handler, items)
        }

        viewModel.removedItem.observe(this@CleanFileListActivity, FileDeleteObserver<Any>(this))
    }

    class FileHolder(view: View, onCheckedChange: (CleanFileWrap) -> Unit) : RecyclerView.ViewHolder(view) {
        var boundItem: CleanFileWrap? = null
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvSize: TextView = view.findViewById(R.id.tv_size)
        val cbDelete: CheckBox = view.findViewById(R.id.cb_delete)
        val ivImage: ImageView = view.findViewById(R.id.iv_image)

        init {
            cbDelete.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed) {
                    return@setOnCheckedChangeListener
                }
                boundItem?.also {
                    it.selected = isChecked
                    onCheckedChange(it)
                }
            }
        }
    }

    class SizeComparator : Comparator<BaseItem> {
        override fun compare(firstItem: BaseItem, secondItem: BaseItem): Int {
            // Arguments are reversed to sort by size descending: a 10 MB file sorts before a 2 MB
            // one.
            return secondItem.size.compareTo(firstItem.size)
        }

    }

    companion object {
        /**
         * Passes the title resource under "extra_title", which onCreate reads back for the
         * toolbar.
         */
        fun start(context: Context, @StringRes title: Int) {
            context.startActivity<CleanFileListActivity>("extra_title" to title)
        }
    }
}
