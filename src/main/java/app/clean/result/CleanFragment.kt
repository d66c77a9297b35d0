/*
 * Shows the result screen of a clean: a header with the total selected size, and a list of the
 * selected categories. onViewCreated styles the toolbar and fills the list from CleanSelection, or
 * ends the scan after 400 ms when nothing is selected. onActivityCreated then connects the view
 * model's LiveData to the observers and starts the clean. When the success view's animation
 * reports its end, CleanSuccessListener finishes the scan activity.
 */
package app.clean.result

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.FileSizeFormatter
import app.common.StatusBarHelper
import com.misaren.cleank.R
import com.misaren.cleank.ui.clean.CleanScanActivity
import kotlinx.android.synthetic.main.clean_fragment.*
import ui.items.adapter.LayoutItemProvider
import ui.items.adapter.MultiTypeAdapter
import java.util.regex.Pattern

class CleanFragment : Fragment() {

    /**
     * Binds each CleanCategory item of the list, and it is the only provider registered with the
     * adapter, so every row is a CleanCategory.
     */
    private val cleanAdapter = CleanItemAdapter(CleanCategory::class.java)

    @JvmField var adapter: MultiTypeAdapter? = null
    private lateinit var viewModel: CleanViewModel
    private lateinit var handler: Handler

    companion object {
        val TAG: String = CleanFragment::class.java.simpleName

        fun newInstance() = CleanFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.clean_fragment,
        container, false
    )

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navigationIcon = ContextCompat.getDrawable(view.context, R.drawable.ic_arrow_back_black_24dp)
        if (navigationIcon != null) {
            val wrapped = DrawableCompat.wrap(navigationIcon)
            // Mutating the wrapped drawable gives it its own state, so the white tint does not
            // spread to other users of the same icon resource.
            wrapped.mutate()
            DrawableCompat.setTint(wrapped, Color.WHITE)
            toolbar.navigationIcon = wrapped
        }
        toolbar.setNavigationOnClickListener {
            activity?.finish()
        }
        StatusBarHelper.applyStatusBarPadding(view.context, toolbar)
        StatusBarHelper.applyStatusBarPadding(view.context, layout_top)
        updateTopSize()
        adapter = MultiTypeAdapter(
            MultiTypeAdapter.FACTORY.create()
                .register(cleanAdapter)
        )
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(view.context)
        // Rows removed from the adapter animate out over 100 ms.
        recycler_view.itemAnimator = jp.wasabeef.recyclerview.animators.LandingAnimator().apply {
            removeDuration = 100
        }
        val selected = CleanSelection.getInstance().selected
        // With a null or empty selection there is nothing to clean, so the list stays empty and
        // the scan activity is finished after 400 ms. The activity check skips this if the
        // fragment has been detached by then.
        if (selected == null || selected.isEmpty()) {
            toolbar.postDelayed({
                activity?.let {
                    (activity as CleanScanActivity).finishScan()
                }
            }, 400)
        } else {
            adapter?.addItems(CleanSelection.getInstance().selected!!)
        }
    }

    // Splits the formatted size into its number and its unit
    fun updateTopSize() {
        val size = FileSizeFormatter.formatFileSize(
            CleanSelection.getInstance().selectedSize
        )
        // The first run of digits with an optional decimal part is taken as the number. For a
        // formatted size such as "12.5 MB", this gives "12.5", and removing it and trimming leaves
        // the unit "MB". Without a match, both text views keep their text.
        val matcher = Pattern.compile("\\d+\\.?\\d*").matcher(size)
        if (matcher.find()) {
            val num = matcher.group(0)
            tv_top_size.text = num
            tv_top_unit.text = size.replace(num, "").trim()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observers are attached before startClean so they are in place for the clean's first
        // updates. The handler is bound to the looper of the calling thread, which in
        // onActivityCreated is the main thread.
        viewModel = ViewModelProviders.of(this).get(CleanViewModel::class.java)
        handler = Handler(Looper.myLooper())
        viewModel.currentCategory.observe(
            this,
            CleanItemRemover(this)
        )
        viewModel.cleanDone.observe(this, CleanFailConsumer(this))
        viewModel.startClean(handler)
        // The end of the success animation is what closes the scan, through CleanSuccessListener.
        clean_success_view.setOnAnimatorListener(CleanSuccessListener(this))
    }

    /** The fragment's view with this id, for the observers of the clean. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    private class CleanItemAdapter(clazz: Class<*>) : LayoutItemProvider<Any, RecyclerView.ViewHolder>(clazz) {

        override fun getLayoutId(): Int {
            return R.layout.item_clean_delete_item
        }

        override fun createHolder(itemView: View): RecyclerView.ViewHolder {
            return CleanItemHolder(itemView)
        }

        override fun bindItem(holder: RecyclerView.ViewHolder, data: Any) {
            val itemHolder = holder as CleanItemHolder
            val cleanCategory = data as CleanCategory
            itemHolder.nameView.setText(cleanCategory.category)
            itemHolder.tvSize.text = FileSizeFormatter.formatFileSize(cleanCategory.size)
        }
    }

    private class CleanItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val tvSize: TextView = itemView.findViewById(R.id.tv_size)
    }
}
