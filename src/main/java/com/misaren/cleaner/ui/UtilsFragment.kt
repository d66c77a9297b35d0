/*
 * Builds a four-column grid of nine tool entries and marks entries with dots. The dots come from a
 * stored index, event-bus messages, installed-package checks and the usage-stats permission.
 * setupViews creates the ad loaders, the adapter, the observers and a local broadcast receiver.
 * loadData and onResume then adjust dots, fetch an update check and choose an ad source. Every UI
 * change goes through menuAdapter, which stays null until setupViews has an activity, so earlier
 * calls are skipped by the safe calls. The receiver registered in setupViews is unregistered in
 * onDestroy.
 */
package com.misaren.cleaner.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.misaren.cleaner.adapter.MainMenuAdapter
import com.misaren.cleaner.ad.AdSdkManager
import com.misaren.cleaner.base.BaseNormalFragment
import com.misaren.cleaner.bean.AppConfig
import com.misaren.cleaner.bean.CountAppBean
import com.misaren.cleaner.bean.MenuBean
import com.misaren.cleaner.bean.OnlineConfig
import com.misaren.cleaner.databinding.FragmentUtilsBinding
import com.misaren.cleaner.getInstallTime
import com.misaren.cleaner.SelectionBuilder.request
import com.misaren.cleaner.net.ApiClient
import com.misaren.cleaner.service.JunkSizeStore
import com.misaren.cleaner.utils.AppUtil
import app.common.FileSizeFormatter
import com.misaren.cleaner.utils.PreferenceDelegate
import com.misaren.cleaner.widget.GridItemDecoration
import com.misaren.cleank.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.Logger

/**
 * Implements NativeADUnifiedListener so that gdtAd, which is built with this fragment as its
 * listener, reports results to onADLoaded and onNoAD.
 */
class UtilsFragment : BaseNormalFragment<FragmentUtilsBinding>(),NativeADUnifiedListener {
    private var touTiaoAdNative: TTAdNative? = null
    private var touTiaoAdSlot: AdSlot? = null
    private var gdtAd: NativeUnifiedAD?=null

    private var menuAdapter: MainMenuAdapter? = null

    /**
     * Persisted under the key "show_new_dot" with default 7, so on a first run the entry at index
     * 7, built from wifi_manager, gets a dot.
     */
    private var show_new_dot by PreferenceDelegate<Int>("show_new_dot", 7)

    /**
     * Shows the dot at index 4 when the bslct package is missing. If that package is installed and
     * this app was installed after it, the dot shows only when the defbslct package is also
     * missing. For example, install times 100 for bslct and 200 for this app compare as 200 > 100,
     * so defbslct is checked. The error callback only logs.
     */
    override fun loadData() {
        Logger.logInfo(logTagName, "loadDataStart")
        AppConfig.getInstanc().getConfigAsync({
            if (!AppUtil.isAppInstalled(activity, it.bslct?.pkg)) {
                menuAdapter?.showDot(4)
            } else {
                //比较安装先后
                val bslctPkgTime = activity?.let { it1 -> it1.getInstallTime(it.bslct?.pkg) }
                // Null when the activity is detached or no install time is found, and then no dot
                // changes.
                if (bslctPkgTime != null) {
                    val pkgFort = bslctPkgTime.toLong()
                    val ssyPkgTime = activity?.let { it1 -> it1.getInstallTime() }
                    if (ssyPkgTime != null) {
                        if (ssyPkgTime.toLong() > pkgFort) {
                            //之前安装的
                            Logger.logInfo(logTagName, "之前就安装了")
                            if (!AppUtil.isAppInstalled(activity, it.defbslct?.pkg)) {
                                menuAdapter?.showDot(4)
                            }
                        } else {
                            //后安装的
                            Logger.logInfo(logTagName, "后面安装的")
                        }
                    }
                }
            }
        }, {
            Logger.logInfo(logTagName, it)
        }
        )
    }

    /**
     * Only calls super; the broadcast receiver stays registered until onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentUtilsBinding {
        return FragmentUtilsBinding.inflate(inflater)
    }

    /**
     * Work that needs the activity sits inside the let, so with no activity only the two count
     * requests and the scan_install observer are set up.
     */
    override fun setupViews(view: View) {
        activity?.let { act ->
            touTiaoAdNative = AdSdkManager.get().createAdNative(act)
            touTiaoAdSlot = AdSlot.Builder()
                .setCodeId("YOUR_TT_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build()

            //广点通
            gdtAd = NativeUnifiedAD(act,"YOUR_GDT_APP_ID","YOUR_GDT_POS_ID",this)
            gdtAd?.setMaxVideoDuration(50)
            // getNetworkType returns preference 1 unchanged, so the policy passed here is 1
            // without any connectivity query.
            gdtAd?.setVideoPlayPolicy(getNetworkType(1, act))
            gdtAd?.setVideoADContainerRender(1)

            val stringArray = listOf(
                resources.getString(R.string.junk_clean), resources.getString(R.string.ram_clean),
                resources.getString(R.string.file_manager),
                resources.getString(R.string.app_manager), resources.getString(R.string.safe_online),
                resources.getString(R.string.rele_space),
                resources.getString(R.string.app_lock), resources.getString(R.string.wifi_manager), resources.getString(R.string.exit)
            )
            val iconArray = listOf(
                R.drawable.ic_junk, R.drawable.ic_ram, R.drawable.ic_folder,
                R.drawable.ic_app, R.drawable.ic_net, R.drawable.ic_resace,
                R.drawable.ic_sync, R.drawable.ic_wifi, R.drawable.ic_exit
            )
            val menuDataList = ArrayList<MenuBean>()
            // 0..8 is inclusive, giving nine entries that match the nine strings and nine icons by
            // index.
            for (i in 0..8) {
                val menuBean = MenuBean(stringArray[i], iconArray[i], i)
                // Only stored values 1 to 8 mark an entry, so index 0 can never get a startup dot,
                // and storing 0 or 9 or more marks nothing.
                if (readShowNewDot() > 0 && readShowNewDot() < 9 && i == readShowNewDot()) {
                    menuBean.showDot = true
                }
                menuDataList.add(menuBean)
            }

            menuAdapter = MainMenuAdapter(menuDataList, 1)
            binding?.apply {
                val mainMenuRv = menuRecyclerView
                val menuGridLayoutManager =
                    GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false)
                menuGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Items with itemType above 0 fill the whole row of 4 spans; other items,
                        // and positions outside menuDataList, take one cell.
                        return if (position in 0 until menuDataList.size) {
                            if (menuDataList[position].itemType > 0) {
                                4
                            } else {
                                1
                            }
                        } else {
                            1
                        }
                    }
                }
                mainMenuRv.layoutManager = menuGridLayoutManager
                mainMenuRv.adapter = menuAdapter
                val gridSpacingItemDecoration = GridItemDecoration(4, 25, true)
                mainMenuRv.addItemDecoration(gridSpacingItemDecoration)
                settingView.setOnClickListener {
                    val intent = Intent(activity, SettingActivity::class.java)
                    startActivity(intent)
                    activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }

            }
            //设置空间点
            LiveEventBus.get("show_dot", Int::class.java)
                    .observe(act, object : Observer<Int> {
                        // Calls showDot with the previously stored index and false before saving
                        // the new id, so the next setupViews marks the new id; null events are
                        // ignored.
                        override fun onChanged(t: Int?) {
                            if(t!=null){
                                val dotId=t
                                menuAdapter?.showDot(readShowNewDot(),false)
                                saveShowNewDot(dotId)
                            }
                        }
                    })

            val filter = IntentFilter()
            // Only local broadcasts whose action is exactly the package name plus ".scan_all"
            // reach receiver.
            filter.addAction(act.packageName + ".scan_all")
            LocalBroadcastManager.getInstance(act).registerReceiver(receiver, filter)
        }
        // Sends a one-element JSON array holding a Gson-serialized CountAppBean; failures are
        // ignored.
        ApiClient.request("[${logger.toJson(CountAppBean(28, 0, 1))}]",
            {
                Logger.logInfo(logTagName, "llAppLock is update")
            },
            {
            })
        ApiClient.request("[${logger.toJson(CountAppBean(59, 0, 1))}]",
            {
                Logger.logInfo(logTagName, "wifi is update")
            },
            {
            })

        // Observed with the fragment as lifecycle owner: true hides the dot at index 4, false
        // shows it, and null does nothing.
        LiveEventBus.get("scan_install", Boolean::class.java)
            .observe(this, object : Observer<Boolean> {
                override fun onChanged(t: Boolean?) {
                    t?.let {
                       if (t){
                           menuAdapter?.hideDot(4,false)
                       }else{
                          menuAdapter?.showDot(4)
                       }
                    }
                }
            })
    }


    /**
     * Marked suspend, but the result arrives through the listener callback. Errors are only
     * logged, with no fallback to the other source.
     */
    private suspend fun loadTouTiaoAd() {
        Logger.logInfo(logTagName, "getJRTTAD")
        touTiaoAdNative?.loadFeedAd(touTiaoAdSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                Logger.logInfo(logTagName, "${code}   $message")
            }
            override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
                if (!ads.isNullOrEmpty()) {
                    // The first ad goes into adapter slot 9, the same slot onADLoaded fills.
                    menuAdapter?.setAd(9, ads[0])
                }
            }
        })
    }


    /**
     * The lazy delegate lets setupViews use this Gson instance, which is only built on first use.
     */
    private val logger by lazy { Gson() }

    /**
     * Sums every value in the junk size map. A total below 10, including an empty map, shows a
     * fixed label; otherwise it shows the formatted size, both wrapped in a font tag. For example,
     * values 4 and 5 total 9 and give the label, while 4 and 6 total 10 and give the size.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context != null && intent != null) {
                val iterator = JunkSizeStore.JunkSizeRecorder.getJunkSizeMap().entries.iterator()
                var totalSize = 0L
                while (iterator.hasNext()) {
                    totalSize += iterator.next().value.toLong()
                }
                if (totalSize < 10) {
                    menuAdapter?.setItemDesc(5, "<font color='#78331e' size='12sp'>发现隐藏垃圾</font>")
                } else {
                    menuAdapter?.setItemDesc(5, "<font color='#78331e' size='12sp'>${FileSizeFormatter.formatFileSize(totalSize)}</font>")
                }
            }
        }
    }

    /**
     * Runs on every resume, so the update check, the ad load and the permission dots are all
     * redone each time.
     */
    override fun onResume() {
        super.onResume()
        request(
            ApiClient.getInstance().getApiService().checkUpdate(41,"1.0.6","6".toInt(),"android"),
            {
                // A non-null update result shows the red dot on the settings view; null hides it.
                if (it != null) {
                    binding?.dotRedView?.visibility=View.VISIBLE
                } else {
                    binding?.dotRedView?.visibility=View.GONE
                }
            },
            {
            })

        AppConfig.getInstanc().getAdList(1) {
            withContext(Dispatchers.Main) {
                // The config string picks the ad source; any value other than the two listed loads
                // no ad.
                when (it) {
                    "TTTC" -> {
                        loadTouTiaoAd()
                    }
                    "GDTTC" -> {
                        loadGdtAd()
                    }
                }
            }
        }
        // The dots at indices 1 and 6, built from ram_clean and app_lock, show while the
        // usage-stats permission is missing and hide once it is granted.
        if (AppUtil.hasUsageStatsPermission(requireActivity())) {
            menuAdapter?.hideDot(1, false)
            menuAdapter?.hideDot(6, false)
        } else {
            menuAdapter?.showDot(1)
            menuAdapter?.showDot(6)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in setupViews. If no activity is attached here, the
        // unregister call is skipped.
        activity?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
        }
    }

    override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
        // Drops results that arrive after the fragment has been removed.
        if (!isAdded) {
            return
        }
        if (!ads.isNullOrEmpty()) {
            menuAdapter?.setAd(9, ads[0])
        }
    }

    override fun onNoAD(error: AdError?) {
        if (error != null) {
            Logger.logInfo(logTagName, "onNoAD " + error.errorCode + " : " + error.errorMsg)
        }
        // When this source returns no ad, falls back to loadTouTiaoAd on the main dispatcher.
        launch { withContext(Dispatchers.Main) { loadTouTiaoAd() } }
    }

    private suspend fun loadGdtAd() {
        Logger.logInfo(logTagName, "getGDTAD")
        // Requests one ad; the result arrives later at onADLoaded or onNoAD.
        gdtAd?.loadData(1)
    }

    // 根据网络偏好返回视频播放策略
    private fun getNetworkType(networkPrefer: Int, ctx: Context): Int {
        // Preference 1 gives 1. Preference 0 gives 1 when Wi-Fi is connected and 2 otherwise.
        // Preference 2 gives 2, and any other value gives 0.
        if (networkPrefer == 1) {
            return 1
        }
        if (networkPrefer == 0) {
            val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            return if (networkInfo != null && networkInfo.isConnected) {
                1
            } else 2
        }
        if (networkPrefer == 2) {
            return 2
        }
        return 0
    }

    private fun saveShowNewDot(newId:Int){
        // Assigning through the delegate writes the value to preferences.
        show_new_dot=newId
    }

    /**
     * Reads preferences on each call, so the three reads in setupViews each query the delegate.
     */
    private fun readShowNewDot():Int=show_new_dot

}
