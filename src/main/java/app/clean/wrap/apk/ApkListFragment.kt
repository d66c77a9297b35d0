/*
 * Shows one list of APK files from the hosting ApkFilesActivity's view model: cacheList when the
 * flag passed through newInstance is true, otherList when it is false. The itemDelegate binds each
 * row into an ApkViewHolder. When the user toggles a row's checkbox, the holder reports back, so
 * totalSize (the summed size of checked rows) and the delete button label stay current. Pressing
 * delete hands the adapter's items to this fragment's ApkCleanViewModel. Each item it reports as
 * removed is dropped from the adapter and, if still checked, taken out of totalSize.
 */
package app.clean.wrap.apk

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.nukc.stateview.StateView
import com.misaren.clean.model.ApkItem
import com.misaren.clean.model.BaseItem
import com.misaren.cleank.R
import com.misaren.cleank.ui.space.apk.ApkFilesActivity
import app.state.ViewIds
import app.clean.scan.ApkInfoDialog
import app.clean.wrap.CleanFileWrap
import app.common.FileSizeFormatter
import ui.items.adapter.LayoutItemProvider
import ui.items.adapter.MultiTypeAdapter

class ApkListFragment : Fragment() {

    companion object {

        /**
         * Stores the flag under the key that onCreate reads back; if the two key strings differ,
         * the flag stays false.
         */
        fun newInstance(isInstalled: Boolean): ApkListFragment {
            val fragment = ApkListFragment()
            val args = Bundle()
            args.putBoolean("arg_is_installed", isInstalled)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreate, which runs before onActivityCreated picks the list to observe; stays false
     * when the fragment has no arguments.
     */
    private var isInstalled = false

    private lateinit var viewModel: ApkCleanViewModel

    private lateinit var handler: Handler

    private var adapter: MultiTypeAdapter? = null

    /**
     * Binds CleanFileWrap rows to item_apk_list and is registered with the adapter builder in
     * onActivityCreated before any items are set.
     */
    private val itemDelegate: LayoutItemProvider<CleanFileWrap, *> =
        object : LayoutItemProvider<CleanFileWrap, ApkViewHolder>(CleanFileWrap::class.java) {

            public override fun getLayoutId(): Int {
                return R.layout.item_apk_list
            }

            override fun createHolder(view: View): ApkViewHolder {
                // keeps the delete button's total in step with the checked items
                return ApkViewHolder(view) { item ->
                    if (item.selected) {
                        // item.selected already holds the new state, because the holder sets it
                        // before this callback. For example, checking a 3 MB row while a 2 MB row
                        // is checked moves totalSize from 2 MB to 5 MB.
                        totalSize += item.item.size
                    } else {
                        totalSize -= item.item.size
                    }
                    requireView().findViewById<Button>(ViewIds.btn_delete).text =
                        getString(R.string.delete_sizes, FileSizeFormatter.formatFileSize(totalSize))
                }
            }

            override fun bindItem(holder: ApkViewHolder, data: CleanFileWrap) {
                // The holder's checkbox and click listeners act on holder.item, so it is replaced
                // before the views are refilled.
                holder.item = data
                val item: BaseItem = data.item

                holder.tvSize.text = FileSizeFormatter.formatFileSize(item.size)
                // Setting isChecked here fires the holder's change listener, but that listener
                // ignores changes the user did not press, so rebinding leaves totalSize unchanged.
                holder.cbSelected.isChecked = data.selected

                if (item is ApkItem) {
                    val info = item.loadAppInfo(requireContext())
                    // When loadAppInfo returns null, the file name, the path and the generic APK
                    // icon take the place of label, version and app icon.
                    if (info != null) {
                        holder.tvName.text = info.label
                        holder.tvVersion.text = info.versionName
                        holder.ivLogo.setImageDrawable(info.icon)
                    } else {
                        holder.tvName.text = item.name
                        holder.tvVersion.text = item.path
                        holder.ivLogo.setImageResource(R.drawable.ic_tool_apk)
                    }
                }
            }
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(ApkCleanViewModel::class.java)
        // Bound to the looper of the thread running this lifecycle callback; deleteApks receives
        // it.
        handler = Handler(Looper.myLooper())

        // Loading stays shown until the observed list first delivers, and then switches to empty
        // or content.
        requireView().findViewById<StateView>(ViewIds.state_view).showLoading()

        val builder = MultiTypeAdapter.FACTORY.create()
        builder.register(itemDelegate)

        adapter = MultiTypeAdapter(builder)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).also { rv ->
            rv.adapter = adapter
            rv.layoutManager = LinearLayoutManager(requireContext())
        }

        val data: LiveData<List<CleanFileWrap>>
        // The hosting activity must be an ApkFilesActivity, and the list comes from its view
        // model, not from this fragment's own viewModel.
        if (isInstalled) {
            data = (requireActivity() as ApkFilesActivity).viewModel.cacheList
        } else {
            data = (requireActivity() as ApkFilesActivity).viewModel.otherList
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // requireView inside the observer finds a view.
        data.observe(viewLifecycleOwner, Observer {
            adapter?.setItems(it)

            if (it.isEmpty()) {
                requireView().findViewById<StateView>(ViewIds.state_view).showEmpty()
            } else {
                requireView().findViewById<StateView>(ViewIds.state_view).showContent()
            }
        })

        // Sets the label from the current totalSize right away, so it is correct before any row is
        // toggled.
        requireView().findViewById<Button>(ViewIds.btn_delete).text =
            getString(R.string.delete_sizes, FileSizeFormatter.formatFileSize(totalSize))
        requireView().findViewById<Button>(ViewIds.btn_delete).setOnClickListener {
            // Nothing is sent while no checked size is counted; otherwise every item in the
            // adapter, each with its selected flag, is passed to deleteApks.
            if (totalSize <= 0L) return@setOnClickListener
            viewModel.deleteApks(handler, adapter?.items as List<CleanFileWrap>)
        }

        viewModel.getRemovedItem().observe(
            viewLifecycleOwner,
            Observer<CleanFileWrap> { item ->
                adapter?.items?.also { items ->

                    for ((index, value) in items.withIndex()) {
                        // Matches by equality and stops at the first hit, so at most one row is
                        // removed for each delivered item.
                        if (value == item) {
                            adapter?.removeItem(index)
                            // Subtracted once: a new view is handed the last removed item again,
                            // and by then it is no longer checked.
                            if (item.selected) {
                                totalSize -= item.item.size
                                item.selected = false
                            }
                            requireView().findViewById<Button>(ViewIds.btn_delete).text =
                                getString(
                                    R.string.delete_sizes,
                                    FileSizeFormatter.formatFileSize(totalSize)
                                )
                            break
                        }
                    }
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.apk_list_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.also {
            isInstalled = it.getBoolean("arg_is_installed")
        }
    }

    /**
     * Sum in bytes of the rows currently checked; only the checkbox callback and the removed-item
     * observer change it, and the delete button reads it.
     */
    private var totalSize: Long = 0

    /**
     * onCheckedChange runs after the item's selected flag is updated, and only for changes the
     * user pressed.
     */
    class ApkViewHolder(view: View, onCheckedChange: (CleanFileWrap) -> Unit) :
        RecyclerView.ViewHolder(view) {

        var item: CleanFileWrap? = null

        val ivLogo: ImageView = itemView.findViewById(R.id.iv_logo)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val tvVersion: TextView = itemView.findViewById(R.id.tv_apk_version)
        val tvSize: TextView = itemView.findViewById(R.id.tv_apk_size)

        val cbSelected: CheckBox = itemView.findViewById(R.id.cb_selected)

        init {
            cbSelected.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) {
                    item?.also {
                        it.selected = isChecked
                        onCheckedChange(it) // 回调到fragment
                    }
                }
            }

            itemView.setOnClickListener {
                item?.also {
                    // Tapping the row outside the checkbox opens ApkInfoDialog for the wrapped
                    // item, cast to ApkItem.
                    ApkInfoDialog(itemView.context, it.item as ApkItem).show()
                }
            }
        }
    }
}
