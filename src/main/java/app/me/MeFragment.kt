/*
 * Shows a profile-style screen with a collapsing header, a tip giving days since install and total
 * cleaned size, and a list of menu rows that open share, settings, feedback, an external web page
 * or about. onCreateView inflates the layout and pads the toolbar and top block for the status
 * bar. onActivityCreated then gets the view model, feeds its item list to a MultiTypeAdapter
 * through MoreAdapter, fills the tip and installs an offset listener that toggles the toolbar
 * title. MoreAdapter stores each bound item on its MoreHolder, so the holder's click handler can
 * switch on that item's name resource.
 */
package app.me

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.misaren.cleank.R
import com.misaren.cleank.ui.me.AboutActivity
import com.misaren.cleank.ui.me.SettingActivity
import app.common.FileSizeFormatter
import app.common.StatusBarHelper
import app.common.AppPrefs
import app.state.ViewIds
import ui.items.adapter.LayoutItemProvider
import ui.items.adapter.MultiTypeAdapter

class MeFragment : Fragment() {
    private lateinit var viewModel: MoreItemsViewModel
    private val moreAdapter = MoreAdapter(MoreItemsViewModel.MoreItem::class.java)
    /**
     * Row holder whose one click listener, set in init, acts on whichever item was last bound;
     * before any bind boundItem is null and clicks do nothing.
     */
    class MoreHolder(view: View) : RecyclerView.ViewHolder(view) {
        var boundItem: MoreItemsViewModel.MoreItem? = null
        val titleView: TextView = view.findViewById(R.id.tv_name)
        val iconView: ImageView = view.findViewById(R.id.iv_icon)
        init {
            view.setOnClickListener {
                // Dispatches on the item's name string resource id; any id not listed falls
                // through with no action.
                when (boundItem?.name) {
                    R.string.share -> {
                        // Plain-text send wrapped in a chooser, so the user picks the target app
                        // on every share.
                        Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, view.context.getString(R.string.share_text))
                        }.also {
                            view.context.startActivity(
                                Intent.createChooser(
                                    it, view.context.getString(R.string.share)
                                )
                            )
                        }
                    }
                    R.string.setting -> {
                        SettingActivity.launcher.start(view.context)
                    }
                    R.string.feedback -> {
                        val context = view.context
                        // SENDTO with a mailto scheme limits handlers to mail apps; the intent
                        // starts only when one resolves, otherwise the tap is silently ignored.
                        Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse("mailto:")
                            putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                            if (resolveActivity(context.packageManager) != null) {
                                context.startActivity(this)
                            }
                        }
                    }
                    R.string.like_us -> {
                        val context = view.context
                        // No resolve check here: when no app can view the link, startActivity
                        // throws ActivityNotFoundException, which is caught and only logged.
                        try {
                            Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse("https://twitter.com/exampleapp")
                                context.startActivity(this)
                            }
                        } catch (exception: ActivityNotFoundException) {
                            exception.printStackTrace()
                        }
                    }
                    R.string.about -> {
                        AboutActivity.launcher.start(view.context)
                    }
                }
            }
        }
    }

    class MoreAdapter(clazz: Class<*>) :
        LayoutItemProvider<MoreItemsViewModel.MoreItem, MoreHolder>(clazz) {
        /**
         * Keeping the item on the holder is what tells MoreHolder's click listener which row was
         * tapped after views are recycled.
         */
        override fun bindItem(holder: MoreHolder, data: MoreItemsViewModel.MoreItem) {
            holder.iconView.setImageResource(data.iconRes)
            holder.titleView.setText(data.name)
            holder.boundItem = data
        }

        override fun getLayoutId(): Int = R.layout.item_me_more

        override fun createHolder(itemView: View): MoreHolder = MoreHolder(itemView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container, since the fragment returns the view for
        // attachment.
        return inflater.inflate(R.layout.me_fragment, container, false).apply {
            StatusBarHelper.applyStatusBarPadding(context, findViewById<Toolbar>(ViewIds.toolbar))
            StatusBarHelper.applyStatusBarPadding(context, findViewById<ConstraintLayout>(ViewIds.layout_top))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so its item list
        // outlives configuration changes.
        viewModel = ViewModelProviders.of(this).get(MoreItemsViewModel::class.java)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter = MultiTypeAdapter(
            MultiTypeAdapter.FACTORY.create().also { builder ->
                builder.register(moreAdapter)
                // The cast lets the view model's typed list be passed where the builder expects
                // MutableList<Any>.
                builder.setItems(viewModel.moreItems as MutableList<Any>)
            })
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager =
            LinearLayoutManager(requireContext())

        //设置文字
        val requireContext = requireContext()
        // firstInstallTime is milliseconds since the epoch for the named package, looked up
        // explicitly by name.
        val packageInfo =
            requireContext.packageManager.getPackageInfo("com.misaren.cleank", 0)
        // Elapsed milliseconds divided by 86,400,000 (milliseconds per day), then floored:
        // installed 36 hours ago gives 1.5, floored to 1.
        val appInstallTimeDays =
            Math.floor(((System.currentTimeMillis() - packageInfo.firstInstallTime).toFloat()
                    / 86400000).toDouble())
        // Clamps to at least one day so a same-day install never reads 0; installed 10 hours ago
        // gives about 0.42, floored to 0, shown as 1.
        val useDays = if (appInstallTimeDays < 1) 1f else appInstallTimeDays.toFloat()
        val usedDay = useDays.toInt()
        // The cleaned total is read from preferences, defaulting to 0 when nothing was recorded,
        // and formatted as a size string into me_tips.
        requireView().findViewById<TextView>(ViewIds.tv_tips).text = getString(
            R.string.me_tips, usedDay,
            FileSizeFormatter.formatFileSize(
                AppPrefs.PrefsHolder.instance.getLong("key_history_clean_size", 0L)
            )
        )

        requireView().findViewById<AppBarLayout>(ViewIds.appbar)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val scrollRange =
                    requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsing_toolbar)
                        .height + verticalOffset

                // The title appears once the visible part is at most twice the toolbar height:
                // with a 56 px toolbar the limit is 112, so 150 hides it and 100 shows it.
                requireView().findViewById<TextView>(ViewIds.tv_toolbar_title).visibility =
                    if (scrollRange <= requireView().findViewById<Toolbar>(ViewIds.toolbar).height * 2) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            })
    }

    companion object Factory {
        /**
         * Builds the fragment with no arguments, as everything it shows is computed after the
         * activity is created.
         */
        fun create(): MeFragment {
            return MeFragment()
        }
    }
}
