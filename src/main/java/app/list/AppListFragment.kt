/*
 * Lists installed apps in a RecyclerView, with a first row holding their count, and lets the user
 * open an app's info dialog or confirm its uninstall. The show-system flag travels from
 * newInstance through the arguments into onCreate, and is passed to the view model's loadApps. A
 * loading state shows from onCreateView until the first list arrives from the apps LiveData.
 * Loading starts in onActivityCreated when the fragment is visible, or later in setUserVisibleHint
 * once it becomes visible with an empty list.
 */
package app.list

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clean.scan.AppInfoDialog
import app.model.AppModel
import com.github.nukc.stateview.StateView
import com.misaren.cleank.R
import kotlinx.android.synthetic.main.app_list_fragment.*
import org.jetbrains.anko.alert
import ui.items.adapter.LayoutItemProvider
import ui.items.adapter.MultiTypeAdapter
import ui.items.adapter.SimpleItemProvider

class AppListFragment : Fragment() {

    companion object {
        private const val ARG_SHOW_SYSTEM = "arg_show_system"

        fun newInstance(showSystem: Boolean): AppListFragment {
            val fragment = AppListFragment()
            val args = Bundle()
            args.putBoolean(
                ARG_SHOW_SYSTEM,
                showSystem
            )
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var viewModel: AppListViewModel
    private var showSystem = false
    private var adapter: MultiTypeAdapter? = null
    private var stateView: StateView? = null
    private val appAdapter = AppItemAdapter(AppModel::class.java)
    /**
     * Registered for the boxed Integer class because the count is added to a List<Any> and so is
     * stored as java.lang.Integer, which the primitive class would not match. A count of 42 is
     * shown through the app_count string with 42 as its argument.
     */
    private val countAdapter = object : SimpleItemProvider<Any>(Int::class.javaObjectType) {
        override fun getLayoutId() = R.layout.item_manage_app_count

        override fun bindItem(holder: RecyclerView.ViewHolder, data: Any) {
            val count = data as Int
            val view = holder.itemView
            view.findViewById<TextView>(R.id.tv_app_count).text =
                getString(R.string.app_count, count)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.app_list_fragment, container, false)
        // The state view is injected into the inflated layout and shows loading until the apps
        // observer calls showContent.
        stateView = StateView.inject(view)
        stateView!!.showLoading()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = MultiTypeAdapter(
            MultiTypeAdapter.FACTORY.create()
                .register(appAdapter)
                .register(countAdapter)
        )
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(AppListViewModel::class.java)
        viewModel.apps.observe(this, Observer<List<AppModel>> {
            // The first row shows the number of apps
            val items = ArrayList<Any>()
            items.add(it.size)
            items.addAll(it)
            adapter?.setItems(items)
            stateView?.showContent()
        })
        // Loading only when visible defers instances that are not yet visible to
        // setUserVisibleHint.
        if (userVisibleHint) {
            viewModel.loadApps(requireContext(), showSystem)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            showSystem = it.getBoolean(
                ARG_SHOW_SYSTEM
            )
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // The view check skips calls made before the view exists, and the empty-adapter check
            // skips a reload once data has arrived. After any load the list holds at least the
            // count row, so even zero apps gives itemCount 1. A null adapter gives null, which is
            // not equal to 0, so that case also skips.
            if (view != null && adapter?.itemCount == 0) {
                viewModel.loadApps(requireContext(), showSystem)
            }
        }
    }

    class AppItemAdapter(clazz: Class<*>) : LayoutItemProvider<Any, RecyclerView.ViewHolder>(clazz) {
        override fun getLayoutId(): Int {
            return R.layout.item_manage_app
        }

        override fun createHolder(itemView: View): RecyclerView.ViewHolder {
            return AppItemHolder(itemView)
        }

        override fun bindItem(holder: RecyclerView.ViewHolder, data: Any) {
            val appHolder = holder as AppItemHolder
            val app = data as AppModel
            appHolder.app = app
            // The icon is cached in the image view's tag, so rebinding the same holder reuses it
            // without loading again. onViewRecycled clears the tag so that a reused holder loads
            // the icon of its new app.
            if (appHolder.ivLogo.tag != null) {
                appHolder.ivLogo.setImageDrawable(appHolder.ivLogo.tag as Drawable)
            } else {
                val icon = app.loadIcon(appHolder.itemView.context)
                if (icon != null) {
                    appHolder.ivLogo.setImageDrawable(icon)
                    appHolder.ivLogo.tag = icon
                }
            }
            appHolder.tvName.text = app.name
            // System apps get no uninstall button.
            if (app.isSystem) {
                appHolder.ivUninstall.visibility = View.GONE
            } else {
                appHolder.ivUninstall.visibility = View.VISIBLE
            }
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            val appViewHolder = holder as AppItemHolder
            appViewHolder.ivLogo.tag = null
            super.onViewRecycled(appViewHolder)
        }
    }

    class AppItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal val ivLogo: ImageView
        internal val tvName: TextView
        internal val ivUninstall: ImageView
        /**
         * Set on each bind and read by the click listeners. Before the first bind it is null, and
         * a row click does nothing.
         */
        var app: AppModel? = null

        init {
            ivLogo = view.findViewById(R.id.iv_logo)
            tvName = view.findViewById(R.id.tv_name)
            ivUninstall = view.findViewById(R.id.iv_uninstall)
            ivUninstall.setOnClickListener {
                // Yes hands this holder to UninstallConfirmAction. No has an empty handler, so the
                // dialog just closes.
                it.context.alert(R.string.uninstall_app_message) {
                    positiveButton(
                        android.R.string.yes,
                        UninstallConfirmAction(
                            this@AppItemHolder
                        )
                    )
                    negativeButton(
                        android.R.string.no
                    ) {}
                }.show()
            }
            itemView.setOnClickListener {
                app?.let { AppInfoDialog(view.context, it).show() }
            }
        }
    }
}
