/*
 * Shows a follow-up screen with a tip text, a panel that slides off the top, an optional ad card
 * and a list of further cleaning tools. Callers open it through start2, which puts the tip into
 * the intent extra that onCreate reads back. The rows come from the tool ids held by ExitAdState;
 * each id is a string resource id that is used as the row title and also as the key that picks the
 * description, button label, button tint and the screen opened on click. onDestroy destroys the
 * ads held in AdManager and sets them to null, so the next screen that checks finds no ad.
 */
package com.misaren.cleank.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.misaren.cleank.R
import com.misaren.cleank.ui.booster.BatterySaverActivity
import com.misaren.cleank.ui.booster.BoosterActivity
import com.misaren.cleank.ui.booster.CpuCoolerActivity
import com.misaren.cleank.ui.booster.SpeedBoostActivity
import com.misaren.cleank.ui.clean.CleanScanActivity
import com.misaren.cleank.ui.manageapp.AppManagerActivity
import com.misaren.cleank.ui.space.bigfiles.CleanBigFilesActivity
import app.ads.AdManager
import app.ads.interstitial.ToolbarActivity
import app.common.DisplayUtils
import app.common.StatusBarHelper
import app.state.ExitAdState
import app.core.main.ui.LaughAnimatorListener
import ui.items.adapter.LayoutItemProvider
import ui.items.adapter.MultiTypeAdapter

class MoreOptimizeActivity : ToolbarActivity() {

    companion object {
        /**
         * On Lollipop and later, NEW_DOCUMENT together with MULTIPLE_TASK makes every launch open
         * in its own task instead of reusing one. When view is null the screen starts without a
         * transition.
         */
        fun start2(context: Context, view: View?, tips: String) {
            val intent = Intent(context, MoreOptimizeActivity::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            }

            intent.putExtra(
                "extra_tips",
                tips
            )
            if (view == null)
                context.startActivity(intent)
            else {
                // The reveal rectangle starts at x 0 and y view.bottom, and its size is half the
                // view. For example, a 200x100 view whose bottom is 300 gives a 100x50 rectangle
                // at (0, 300).
                val bottom = view.bottom
                val cx = view.width / 2
                val cy = view.height / 2

                // Clip reveal on API 23+, plain options below
                val options: ActivityOptionsCompat =
                    ActivityOptionsCompat.makeClipRevealAnimation(
                        view,
                        0,
                        bottom,
                        cx,
                        cy
                    )
                ContextCompat.startActivity(
                    context,
                    intent,
                    options.toBundle()
                )
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_optimize)

        setupToolbar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.more_optimize))
        StatusBarHelper.applyStatusBarPadding(this, findViewById<ConstraintLayout>(R.id.layout_top))

        // The text is read from the same "extra_tips" key that start2 writes.
        findViewById<TextView>(R.id.tv_tips).text = intent.getStringExtra("extra_tips")

        findViewById<View>(R.id.layout_laugh).visibility = View.VISIBLE
        // screenHeight is read on the next line, so initScreenSize has to run first.
        DisplayUtils.initScreenSize(this)
        // The panel waits 600 ms and then moves up by the full screen height over 400 ms. On a
        // screen 1920 px high, translationY ends at -1920, which moves the panel fully out of
        // view.
        findViewById<View>(R.id.layout_laugh).animate()
            .translationY(DisplayUtils.screenHeight * -1.0f)
            .setDuration(400)
            .setListener(LaughAnimatorListener())
            .setStartDelay(600)
            .start()

        val adManager = AdManager
        val frameLayout = findViewById<FrameLayout>(R.id.ad_frame)
        // A Google native ad takes priority over the Facebook ad. The frame is hidden only when
        // both are null. If createFacebookLayout returns null, the frame stays visible and keeps
        // whatever it already held.
        if (AdManager.nativeAd != null) {
            val adView = LayoutInflater.from(this)
                .inflate(R.layout.google_ad_card, null) as UnifiedNativeAdView
            adManager.populateAdView(AdManager.nativeAd!!, adView)

            // Clearing the frame first stops a second ad card from stacking on the first.
            frameLayout.removeAllViews()
            frameLayout.addView(adView)
        } else if (AdManager.facebookAd != null) {
            val adView = adManager.createFacebookLayout(this)
            if (adView != null) {
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
            }
        } else {
            frameLayout.visibility = View.GONE
        }

        // Copying into an ArrayList<Any> matches the adapter's item type and leaves the list
        // inside ExitAdState untouched.
        val toolIds = ArrayList<Any>(ExitAdState.getInstance().toolIds)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        // The only registered delegate is keyed on the boxed Integer class, so each Int id in the
        // list binds through optimizeDelegate.
        recyclerView.adapter = MultiTypeAdapter(MultiTypeAdapter.FACTORY.create().apply {
            register(optimizeDelegate)
            items = toolIds
        })
        recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun onDestroy() {
        // The loaded ads are shared; release them when this screen goes away
        AdManager.nativeAd?.destroy()
        AdManager.facebookAd?.destroy()

        // Clearing both fields after destroy keeps them from pointing at released ads, so a later
        // onCreate falls through to hiding the frame.
        AdManager.nativeAd = null
        AdManager.facebookAd = null

        super.onDestroy()
    }

    /**
     * This property is initialized when the activity is constructed, which is before onCreate.
     * That is why onCreate can register it even though it is declared further down.
     */
    private val optimizeDelegate = object : LayoutItemProvider<Int, OptimizeViewHolder>(Int::class.javaObjectType) {
        override fun getLayoutId(): Int {
            return R.layout.item_more_optimize
        }

        override fun createHolder(itemView: View): OptimizeViewHolder {
            return OptimizeViewHolder(itemView)
        }

        // item is a string resource id, so setText(item) loads that string rather than showing the
        // number. For an id outside the seven listed, the description becomes app_name and the
        // button keeps whatever label and tint a recycled holder last had.
        override fun bindItem(holder: OptimizeViewHolder, item: Int) {
            // Saving the id lets the click listener, which is set only once per holder, act on the
            // row this holder shows now.
            holder.itemId = item
            holder.tvName.setText(item)
            holder.tvDescription.text = getString(
                when (item) {
                    R.string.clean -> R.string.storage_cleaner_tip
                    R.string.phone_boost -> R.string.phone_boost_tip
                    R.string.cpu_cooler -> R.string.cpu_cooler_tip
                    R.string.manage_apps -> R.string.manage_app_tip
                    R.string.clean_big_files -> R.string.clean_big_files_tip
                    R.string.battery_saver -> R.string.battery_saver_tip
                    // Speed boost uses the phone boost description, and further down it also uses
                    // the same "boost" button label, but it has its own tint and its own target
                    // screen.
                    R.string.speed_boost -> R.string.phone_boost_tip
                    else -> R.string.app_name
                }
            )

            // The colors are resolved against the button's context, so they follow that view's
            // theme.
            val context = holder.btnAction.context
            when (item) {
                R.string.clean -> {
                    holder.btnAction.setText(R.string.clean)
                    ViewCompat.setBackgroundTintList(
                        holder.btnAction,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.colorYellow
                            )
                        )
                    )
                }
                R.string.phone_boost -> {
                    holder.btnAction.setText(R.string.boost)
                    ViewCompat.setBackgroundTintList(
                        holder.btnAction,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.colorPrimary
                            )
                        )
                    )
                }
                R.string.cpu_cooler -> {
                    holder.btnAction.setText(R.string.cool_down)
                    ViewCompat.setBackgroundTintList(
                        holder.btnAction,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.colorBlue
                            )
                        )
                    )
                }
                R.string.manage_apps -> {
                    holder.btnAction.setText(R.string.manage)
                    ViewCompat.setBackgroundTintList(
                        holder.btnAction,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.colorAccent
                            )
                        )
                    )
                }
                R.string.clean_big_files -> {
                    holder.btnAction.setText(R.string.scan)
                    ViewCompat.setBackgroundTintList(
                        holder.btnAction,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.colorBrown
                            )
                        )
                    )
                }
                R.string.battery_saver -> {
                    holder.btnAction.setText(R.string.power_saving)
                    ViewCompat.setBackgroundTintList(holder.btnAction, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green)))
                }
                R.string.speed_boost -> {
                    holder.btnAction.setText(R.string.boost)
                    ViewCompat.setBackgroundTintList(holder.btnAction, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.indianred)))
                }
            }
        }
    }


    /**
     * The views are looked up once when the holder is created. The click listener is attached once
     * in init and reads itemId when the button is clicked, so it stays correct after the holder is
     * rebound to another row.
     */
    class OptimizeViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val tvDescription = view.findViewById<TextView>(R.id.tv_description)
        val btnAction = view.findViewById<Button>(R.id.btn_action)
        var itemId: Int? = null

        init {
            btnAction.setOnClickListener { v ->
                val context = v.context
                // The ids here must match the ones in bindItem. A null itemId, or an id with no
                // branch, does nothing when clicked.
                when (itemId) {
                    R.string.clean -> CleanScanActivity.startWithAnimation(context)
                    R.string.phone_boost -> BoosterActivity.launcher.start(context)
                    R.string.cpu_cooler -> CpuCoolerActivity.launcher.start(context)
                    R.string.manage_apps -> AppManagerActivity.start(context)
                    R.string.clean_big_files -> CleanBigFilesActivity.start(context)
                    R.string.battery_saver -> BatterySaverActivity.launcher.start(context)
                    R.string.speed_boost -> SpeedBoostActivity.start(context)
                }
            }
        }
    }
}
