/*
 * Runs the junk-cleaning scan screen. Once storage read permission is held, it starts the view
 * model's scan and lists junk groups, each holding a nested list of categories. The scan starts
 * either after the shared-element enter transition ends or after a short delay. Checkbox listeners
 * act only on user presses and write the selection straight into the shown CleanGroup and
 * CleanCategory objects. The clean button copies that selection into the CleanSelection singleton
 * before adding CleanFragment.
 */
package com.misaren.cleank.ui.clean

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import ui.items.adapter.LayoutItemProvider
import ui.items.adapter.MultiTypeAdapter
import ui.items.adapter.SimpleItemProvider
import com.misaren.cleank.R
import com.misaren.cleank.ui.MoreOptimizeActivity
import app.ads.interstitial.InterstitialAdActivity
import app.common.StatusBarHelper
import app.common.FileSizeFormatter.formatFileSize
import app.common.Logger.logError
import app.clean.result.*
import pub.devrel.easypermissions.EasyPermissions
import kotlinx.android.synthetic.main.activity_clean_scan.*
import org.jetbrains.anko.startActivity

class CleanScanActivity : InterstitialAdActivity() {

    /**
     * Set in onCreate before requestStorage can run, since both start paths are scheduled after
     * this assignment.
     */
    lateinit var viewModel: CleanScanViewModel

    /**
     * Both adapters stay null until requestStorage has permission, so the clean button treats a
     * null list like an empty one.
     */
    @JvmField var pathAdapter: MultiTypeAdapter? = null
    @JvmField var junkAdapter: MultiTypeAdapter? = null


    /**
     * Builds its text from the singleton's pendingSize, so it reflects whatever selection
     * btn_clean last stored.
     */
    override fun getSourceTag(): String {
        return getString(
            R.string.tips_junk_cleaned,
            formatFileSize(CleanSelection.getInstance().pendingSize)
        )
    }

    @JvmField var startTime = 0L
    @JvmField var scanCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_clean_scan)

        setupToolbar(toolbar, getString(R.string.clean))
        StatusBarHelper.applyStatusBarPadding(this, layout_top)

        viewModel = ViewModelProviders.of(this).get(CleanScanViewModel::class.java)

        toolbar_scan.run {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener {
                finish()
            }
        }
        StatusBarHelper.applyStatusBarPadding(this, toolbar_scan)

        // A missing extra counts as no animation, whatever default the field declares.
        hasAnimation = intent.getBooleanExtra(ARG_EXTRA_HAS_ANIMATION, false)

        // With a shared-element entry the scan waits for the transition listener; otherwise the
        // permission check runs 400 ms after layout is queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasAnimation) {
            val enter = window.sharedElementEnterTransition
            enter?.addListener(ScanTransitionListener(this))
        } else {
            clean_view.postDelayed({
                requestStorage()
            }, 400L)
        }

        // With no groups yet, the button goes to MoreOptimizeActivity instead of cleaning.
        btn_clean.setOnClickListener {
            val items = junkAdapter?.items
            if (items.isNullOrEmpty()) {
                logError("CleanScanActivity", "items is null")
                MoreOptimizeActivity.start2(this, null, "")
            } else {
                // The cast holds because junkAdapter only registers groupDelegate, so every item
                // is a CleanGroup.
                CleanSelection.getInstance().selectItems(items as List<CleanGroup>)
                // If nothing was ticked, the tap does nothing and no fragment is added.
                if (CleanSelection.getInstance().selected.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                supportFragmentManager.beginTransaction()
                    .add(R.id.container, CleanFragment.newInstance())
                    .commit()
            }
        }

        tv_scan_count.text = getString(R.string.scan_count, 0)
    }

    private var hasAnimation: Boolean = true

    override fun isImmersiveMode(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        clean_view.hideScanning()
    }

    override fun onResume() {
        super.onResume()
        // A non-zero translationY on the path list is the cue that scanning has moved on, so the
        // scanning layout is hidden when the screen returns.
        if (recycler_view_paths.translationY != 0f) {
            if (layout_scan.visibility != View.GONE) {
                layout_scan.visibility = View.GONE
            }
        }
    }

    /**
     * EasyPermissions reruns this method after REQUEST_STORAGE is granted, so a user who grants at
     * the prompt still reaches the scan below.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(REQUEST_STORAGE)
    private fun requestStorage() {
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Without permission it only asks and returns; none of the observers or adapters are set
        // up yet.
        if (!EasyPermissions.hasPermissions(this, *permissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.storage_request_tip), REQUEST_STORAGE, *permissions)
            return
        }

        clean_view.showScanning()
        clean_view.setOnFinishListener(CleanViewCallback(this))

        // The scan starts before the observers are attached, and LiveData still delivers the
        // latest value to observers added afterwards.
        viewModel.startScan(this)
        viewModel.scannedItem.observe(this, ScanResultConsumer(this))
        viewModel.cleanDone.observe(this, CleanViewResetConsumer(this))

        // The placeholder string is the first row until scanned paths arrive.
        pathAdapter = MultiTypeAdapter.FACTORY.create()
            .register(pathDelegate)
            .addItem("preparing...")
            .let(::MultiTypeAdapter)
        val recyclerViewPaths = recycler_view_paths
        recyclerViewPaths.adapter = pathAdapter
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Stacking from the end keeps the newest path rows at the bottom of the view.
        layoutManager.stackFromEnd = true
        recycler_view_paths.layoutManager = layoutManager
        recycler_view_paths.setHasFixedSize(true)

        junkAdapter = MultiTypeAdapter.FACTORY.create()
            .register(groupDelegate)
            .let(::MultiTypeAdapter)
        recycler_view.adapter = junkAdapter
        recycler_view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Each inserted group slides in from the left, with additions animated over 1.6 seconds.
        recycler_view.itemAnimator = jp.wasabeef.recyclerview.animators.SlideInLeftAnimator().apply { addDuration = 1600L }

        viewModel.groups.observe(this, GroupListConsumer(this))
    }

    /**
     * Declared below their first use, but property initialisers run at construction, long before
     * requestStorage reads them.
     */
    private val pathDelegate = PathDelegate(String::class.java)

    private val groupDelegate = GroupDelegate()

    private val itemDelegate = ItemDelegate()

    class PathDelegate(type: Class<String>) : SimpleItemProvider<String>(type) {
        override fun bindItem(holder: RecyclerView.ViewHolder, item: String) {
            val itemView = holder.itemView
            if (itemView is TextView) {
                itemView.text = item
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.item_clean_path
        }
    }


    /**
     * Inner so it can pass the activity's itemDelegate to every group holder it creates.
     */
    inner class GroupDelegate : LayoutItemProvider<CleanGroup, GroupViewHolder>(CleanGroup::class.java) {

        override fun bindItem(holder: GroupViewHolder, item: CleanGroup) {
            holder.group = item
            holder.nameView.setText(item.title)
            holder.sizeView.text = formatFileSize(item.size)
            holder.deleteBox.isChecked = item.allChecked
            // Rebinding replaces the nested list, so a recycled holder never shows another group's
            // categories.
            holder.itemAdapter?.setItems(item.items)
        }

        override fun createHolder(view: View): GroupViewHolder {
            return GroupViewHolder(view, itemDelegate)
        }

        override fun getLayoutId(): Int {
            return R.layout.item_clean_junk_group
        }
    }

    inner class ItemDelegate : LayoutItemProvider<CleanCategory, ItemViewHolder>(CleanCategory::class.java) {
        /** The screen whose junk list a toggle refreshes (GroupToggleFunction). */
        @JvmField val activity = this@CleanScanActivity

        override fun bindItem(holder: ItemViewHolder, item: CleanCategory) {
            holder.item = item
            holder.nameView.setText(item.category)
            holder.sizeView.text = formatFileSize(item.size)
            holder.checkBox.isChecked = item.selected
        }

        override fun createHolder(view: View): ItemViewHolder {
            // Each category holder gets a toggle callback built from this delegate, which carries
            // the activity reference.
            return ItemViewHolder(view, GroupToggleFunction(this))
        }

        override fun getLayoutId(): Int {
            return R.layout.item_clean_junk_item
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    class GroupViewHolder(itemView: View, provider: LayoutItemProvider<CleanCategory, ItemViewHolder>) :
        RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_group_name)
        val pathList: RecyclerView = itemView.findViewById(R.id.recycler_view)
        val sizeView: TextView = itemView.findViewById(R.id.tv_group_size)
        val deleteBox: CheckBox = itemView.findViewById(R.id.cb_delete)
        /**
         * Every group holder owns its own nested adapter sharing the single item provider.
         */
        var itemAdapter: MultiTypeAdapter? = MultiTypeAdapter(MultiTypeAdapter.FACTORY.create().register(provider))

        var group: CleanGroup? = null

        init {
            pathList.adapter = itemAdapter
            pathList.layoutManager = LinearLayoutManager(itemView.context)
            deleteBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed) {
                    return@setOnCheckedChangeListener
                }
                group?.items?.forEach {
                    it.selected = isChecked
                }
                itemAdapter?.notifyDataSetChanged()
            }
        }

    }

    class ItemViewHolder(itemView: View, onCheckedChange: (position: Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val sizeView: TextView = itemView.findViewById(R.id.tv_size)
        val checkBox: CheckBox = itemView.findViewById(R.id.cb_delete)

        var item: CleanCategory? = null

        init {
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed) {
                    return@setOnCheckedChangeListener
                }
                item?.let { item->
                    item.selected = isChecked
                    // The group title lets the callback refresh the owning group, whose
                    // all-checked box depends on every child.
                    onCheckedChange(item.groupTitle)
                }
            }
        }
    }

    companion object {
        private const val ARG_EXTRA_HAS_ANIMATION = "extra_has_animation"

        private const val REQUEST_STORAGE = 123

        /** Starts the scan once the shared-element enter transition has ended (ScanTransitionListener). */
        @JvmStatic
        fun onDelayedStart(activity: CleanScanActivity) {
            activity.requestStorage()
        }

        /**
         * A null sharedView falls back to a basic launch without animation, and the extra tells
         * onCreate which start path to take.
         */
        fun startWithTransition(activity: Activity, sharedView: View?) {
            val intent = Intent(activity, CleanScanActivity::class.java)
            var options: ActivityOptionsCompat? = null
            val hasAnimation: Boolean
            if (sharedView == null) {
                hasAnimation = false
                options = ActivityOptionsCompat.makeBasic()
            } else {
                hasAnimation = true
                val transactionName = ViewCompat.getTransitionName(sharedView) ?: ""
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    sharedView,
                    transactionName
                )
            }
            intent.putExtra(ARG_EXTRA_HAS_ANIMATION, hasAnimation)
            // options is assigned in both branches, so the non-null assertion cannot fail here.
            ActivityCompat.startActivity(activity, intent, options!!.toBundle())

            FirebaseAnalytics.getInstance(activity).logEvent("clean_scan", null)
        }

        fun startWithAnimation(context: Context) {
            // Passes false, so the activity uses the 400 ms delayed start instead of waiting for a
            // transition.
            context.startActivity<CleanScanActivity>(ARG_EXTRA_HAS_ANIMATION to false)
        }
    }

}
