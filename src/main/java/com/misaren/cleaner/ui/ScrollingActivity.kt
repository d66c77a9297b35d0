/*
 * Runs one scan-and-clean screen whose mode comes from the launching Intent's dealType: 0 and 1
 * build junk-group lists filled by the ScanDetal service, 2 lists running third-party apps, and 4
 * builds a five-group special list. dealIntent picks the mode, sets the RecyclerView adapter and
 * starts scanning. Progress then arrives through LiveEventBus events and the local scan_wx
 * broadcast until the adapter reports completion, which raises navigationLevel and shows the clean
 * button. Clicking that button plays a particle animation, cleans the selection (or kills the
 * listed apps in mode 2) and runs the bubble animation. showAdOrResult then either shows the one
 * full-screen ad chosen in onCreate or opens ResultActivity directly.
 */
package com.misaren.cleaner.ui

import android.app.ActivityManager
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.dslItem
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.fadai.particlesmasher.ParticleSmasher
import com.fadai.particlesmasher.SmashAnimator
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import app.common.Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.SimpleCallback
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError
import com.misaren.cleank.R
import com.misaren.cleaner.utils.CleanerUtils
import com.misaren.cleaner.ad.AdSdkManager
import com.misaren.cleaner.adapter.VariousAdapter
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.AppConfig
import com.misaren.cleaner.bean.ChildEntity
import com.misaren.cleaner.bean.CountAppBean
import com.misaren.cleaner.bean.GroupEntity
import com.misaren.cleaner.process.AppProcess
import com.misaren.cleaner.process.ProcessList
import com.misaren.cleaner.service.JunkSizeStore
import com.misaren.cleaner.service.ScanDetal
import com.misaren.cleaner.service.ScanJob
import com.misaren.cleaner.utils.AppUtil
import app.common.FileSizeFormatter
import com.misaren.cleaner.utils.NotifyHelper
import com.misaren.cleaner.utils.PreferenceDelegate
import com.misaren.cleaner.net.ApiClient
import com.misaren.cleaner.utils.ScanTracker
import com.misaren.cleaner.utils.ScreenUtils
import com.misaren.cleaner.utils.StatusBarUtils
import com.misaren.cleank.widgets.RadarView
import com.misaren.cleaner.widget.bubble.CircleBean
import kotlinx.android.synthetic.main.activity_scrolling.*
import java.util.Random
import java.util.SortedMap

/**
 * 扫描清理页：由 Intent 的 dealType 决定扫描模式（垃圾清理、一键清理、内存清理、专项清理）
 */
class ScrollingActivity : BaseActivity() {
    /**
     * Scan mode read from the "dealType" extra; the code branches on 0 and 1 (phone sweep), 2
     * (running apps) and 4 (special scan), and every later callback checks it again.
     */
    private var dealType = 0

    private var cancelled = false

    // 已引导用户去开启使用情况访问权限，回到页面时需重新检查
    private var waitingPermission = false

    /**
     * Set by the first click on tv_clean so the smash animation and the cleaning run only once per
     * screen.
     */
    private var cleanStarted = false
    /**
     * Read only in mode 2 to decide whether the clean button is clicked automatically; mode 1
     * forces it to true and clicks through onScanFinished instead.
     */
    private var autoClean = true

    private var clipboardManager: ClipboardManager? = null
    /**
     * Refreshed in each onResume and read 500 ms after a sweep scan starts by scanClipboard; null
     * or empty means the clipboard group is marked clean.
     */
    private var clipboardText: String? = ""

    private var layoutManager: LinearLayoutManager? = null

    private var radarView: RadarView? = null
    private var scoreView: TextView? = null
    private var topBackground: View? = null
    private var waveView: View? = null
    private val gson by lazy { Gson() }
    private val particleSmasher by lazy { ParticleSmasher(this) }
    private val mainHandler by lazy { Handler(mainLooper) }
    /**
     * Set to true when the clean animation ends; from then on the system back key at
     * navigationLevel 1 does nothing, so the user cannot leave mid-cleanup.
     */
    private var needClose = false
    /**
     * 0 while scanning (back asks to stop the scan through iosMsgDialog), 1 once results are shown
     * (back returns to MainActivity); reset to 0 by every dealIntent.
     */
    private var navigationLevel = 0

    private var fullScreenVideoAd: TTFullScreenVideoAd? = null
    private var ttAdNative: TTAdNative? = null
    private var interstitialAd: UnifiedInterstitialAD? = null

    /**
     * Per-group cleaning result (group id to a count or size) handed to ResultActivity as JSON;
     * mode 2 stores {2: number of killed apps}.
     */
    private var selectDataMap: SortedMap<Int, Long>? = null
    private var gdtAdReady = false
    private var ttAdReady = false
    /**
     * Guards against showing a second full-screen ad if showAdOrResult runs again.
     */
    private var adShown = false
    /**
     * Ad tag chosen by pickAdSequence: "GDTRQPSP", "TTQPSP" or empty, which means no ad is loaded
     * and the result page opens directly.
     */
    private var adSequence = ""

    /**
     * Timestamps of the last memory clean and the last full clean, delegated to PreferenceDelegate
     * under these keys with default 0.
     */
    private var last_claen_ram_time: Long by PreferenceDelegate("last_claen_ram_time", 0L)
    private var last_claen_all_time: Long by PreferenceDelegate("last_claen_all_time", 0L)

    /**
     * Counters of shown full-screen ads per tag, raised by the ad listeners and compared with the
     * limits below to decide which ad may still be shown.
     */
    private var gdtQpNum: Int by PreferenceDelegate("gdtQpNum", 0)
    private var ttQpNum: Int by PreferenceDelegate("ttQpNum", 0)
    /**
     * Per-tag show limits filled from the online config in onCreate; they stay 0 (no ad) until
     * that config arrives or when the tag is disabled.
     */
    private var gdtQpLimit: Int = 0
    private var ttQpLimit: Int = 0


    /** 按剩余可展示次数随机选出本次使用的全屏广告类型 */
    private fun pickAdSequence(): String {
        // Builds a weighted pool so the tag with more remaining shows is picked more often; the
        // inclusive range adds remaining+1 entries, e.g. ttRemaining 2 and gdtRemaining 1 give
        // three TTQPSP and two GDTRQPSP entries, so TTQPSP wins with probability 3/5.
        val sequence = ArrayList<String>()

        val ttRemaining = ttQpLimit - ttQpNum
        val gdtRemaining = gdtQpLimit - gdtQpNum

        if (ttRemaining > 0) {
            for (i in 0..ttRemaining) sequence.add("TTQPSP")
        }
        if (gdtRemaining > 0) {
            for (j in 0..gdtRemaining) sequence.add("GDTRQPSP")
        }

        // A tag whose limit is used up (remaining 0 or less) adds nothing, and with both used up
        // the empty string disables ads.
        return (if (sequence.isEmpty()) "" else sequence.random())
    }

    /**
     * At level 0 the stop-scan confirmation is shown instead of leaving; at level 1 the screen
     * returns to MainActivity unless cleaning has started (needClose), in which case the key is
     * swallowed.
     */
    override fun onBackPressed() {
        when (navigationLevel) {
            0 -> iosMsgDialog.show()
            1 -> {
                if (!needClose) {
                    startActivity(Intent(this, MainActivity::class.java)); overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out); finish()
                }
            }
        }
    }

    /**
     * Sets up the list, bubbles, event observers, the scan_wx receiver and both ad objects,
     * requests remote ad config asynchronously, and finally lets dealIntent start the scan for the
     * requested mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scrolling)
        setSupportActionBar(findViewById(R.id.toolbar))
        clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        layoutManager = LinearLayoutManager(this)
        // Disables RecyclerView item prefetch for this list.
        layoutManager?.setItemPrefetchEnabled(false)
        rv_result.layoutManager = layoutManager
        rv_result.addItemDecoration(CleanerUtils.createDivider(this, R.drawable.item_line))
        buildBubbles()

        // Score events recolour the toolbar through setScore, except in mode 2, whose colour stays
        // as set by dealIntent; LiveEventBus ties the observers to this activity's lifecycle.
        LiveEventBus.get("scan_score", Int::class.java).observe(this, Observer { integer ->
            if (dealType != 2 && integer != null) {
                setScore(integer)
            }
        })
        LiveEventBus.get("scan_file", String::class.java).observe(this, Observer { string ->
            if (string != null) {
                findViewById<TextView>(R.id.tv_tips)?.text = "扫描中：$string"
            }
        })
        LiveEventBus.get("check_select", Long::class.java).observe(this, Observer { selectSize ->
            if (selectSize != null) {
                findViewById<TextView>(R.id.tv_tips)?.text = "已选 " + FileSizeFormatter.format(selectSize)
            }
        })
        app_bar.addOnOffsetChangedListener(offsetListener)
        val intentFilter = IntentFilter()
        intentFilter.addAction(packageName + ".scan_wx")
        // Registered here and unregistered in onDestroy; it receives the packageName + ".scan_wx"
        // broadcasts sent by scanClipboard and, presumably, by the scan service.
        LocalBroadcastManager.getInstance(this).registerReceiver(scanReceiver, intentFilter)
        AdSdkManager.get().requestPermissionIfNecessary(this)
        ttAdNative = AdSdkManager.get().createAdNative(applicationContext)
        // The interstitial is only created here; it is loaded later, and only when pickAdSequence
        // chooses "GDTRQPSP".
        interstitialAd = UnifiedInterstitialAD(this, "GDT_APP_ID", "GDT_INTERSTITIAL_POS_ID", object : UnifiedInterstitialADListener {
                override fun onADClicked() {}

                override fun onADLeftApplication() {}

                override fun onADOpened() {}

                override fun onADReceive() {
                    // Only an ad whose adPatternType is 2 gets a media listener and is marked
                    // ready; any other pattern leaves gdtAdReady false, so showAdOrResult falls
                    // back to the result page.
                    interstitialAd?.let {
                        if (it.adPatternType == 2) {
                            it.setMediaListener(object : UnifiedInterstitialMediaListener {
                                override fun onVideoReady(p0: Long) {}
                                override fun onVideoPageOpen() {}
                                override fun onVideoLoading() {}
                                override fun onVideoPause() {}
                                override fun onVideoStart() {
                                    // Counts a shown interstitial against gdtQpLimit when its
                                    // video starts.
                                    gdtQpNum += 1
                                }

                                override fun onVideoComplete() {}
                                override fun onVideoError(p0: AdError?) {
                                    Logger.logDebug(logTag, p0?.errorMsg)
                                }

                                override fun onVideoPageClose() {}
                                override fun onVideoInit() {}
                            })
                            gdtAdReady = true
                        }
                    }
                }

                override fun onNoAD(p0: AdError?) {
                    Logger.logDebug(logTag, p0?.errorMsg)
                }

                override fun onADClosed() {
                    // Closing the interstitial is the path from ad to result page after
                    // showAdOrResult displayed it.
                    openResultPage()
                }

                override fun onADExposure() {}
                override fun onVideoCached() {}
            })
        interstitialAd?.setMaxVideoDuration(50000)
        interstitialAd?.setMinVideoDuration(1000)

        // Config arrives asynchronously, so an ad is only preloaded if this callback runs before
        // cleaning ends; otherwise adSequence is still empty and no ad is shown.
        AppConfig.getInstanc().getConfigAsync(
            { onlineConfig ->
                onlineConfig.adenabled?.let {
                    var tag = ""
                    for (ad in it) {
                        Logger.logDebug(logTag, ad.pinyin + "   数量：" + ad.num + "  " + (ad.enabled == 1) + " ")
                        // The last character of pinyin is dropped to get the tag, e.g. "TTQPSP1"
                        // becomes "TTQPSP"; names of two characters or fewer leave tag unchanged
                        // from the previous entry.
                        if (ad.pinyin.length > 2) {
                            tag = ad.pinyin.substring(0, ad.pinyin.lastIndex)
                            Logger.logDebug(logTag, tag)
                        }
                        when (tag) {
                            "GDTRQPSP" -> gdtQpLimit = if (ad.enabled == 1) ad.num else 0
                            "TTQPSP" -> ttQpLimit = if (ad.enabled == 1) ad.num else 0
                        }
                    }
                }
                // Only the chosen ad type is loaded; the other stays unloaded for this screen.
                adSequence = pickAdSequence()

                when (adSequence) {
                    "GDTRQPSP" -> interstitialAd?.loadAD()
                    "TTQPSP" -> loadFullScreenAd()
                }
            },
            { }
        )
        dealIntent(intent)
    }

    /**
     * 预加载穿山甲全屏视频广告
     */
    private fun loadFullScreenAd() {
        // Builds a slot for a portrait (orientation 1) 1080x1920 full-screen video and loads it;
        // on success the ad is kept in fullScreenVideoAd and marked ready.
        val adSlot = AdSlot.Builder().setCodeId("TT_FULLSCREEN_CODE_ID").setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).setOrientation(1).build()

        ttAdNative?.loadFullScreenVideoAd(
            adSlot,
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(i: Int, message: String) {
                    Logger.logDebug(logTag, message)
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                    Logger.logDebug(logTag, "FullVideoAd loaded")

                    fullScreenVideoAd = ad

                    fullScreenVideoAd?.let {
                        it.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                            // After the video ad is closed the result page opens, ending the flow
                            // started by showAdOrResult.
                            override fun onAdClose() {
                                Logger.logDebug(logTag, "FullVideoAd close")
                                openResultPage()
                            }

                            override fun onAdShow() {
                                Logger.logDebug(logTag, "FullVideoAd show")
                                // Counts a shown video ad against ttQpLimit.
                                ttQpNum += 1
                            }

                            override fun onAdVideoBarClick() {
                                Logger.logDebug(logTag, "FullVideoAd bar click")
                            }

                            override fun onVideoComplete() {
                                Logger.logDebug(logTag, "FullVideoAd complete")
                            }

                            override fun onSkippedVideo() {
                                Logger.logDebug(logTag, "FullVideoAd skipped")
                            }
                        })
                    }
                    ttAdReady = true
                }

                override fun onFullScreenVideoCached() {
                    Logger.logDebug(logTag, "FullVideoAd video cached")
                }
            })
    }

    /**
     * Releases the receiver, adapter and every pending mainHandler task (such as the delayed
     * running-app scan), then stops the scan service.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(scanReceiver)
        rv_result.adapter = null
        mainHandler.removeCallbacksAndMessages(null)
        // Unbinding throws if the service was never bound, which happens in modes 2 and 4. The
        // service is stopped first, and the catch keeps onDestroy from failing in that case.
        try {
            val scanIntent = Intent(this, ScanDetal::class.java)
            stopService(scanIntent)
            unbindService(scanServiceConnection)
        } catch (e: Exception) {
            Logger.logDebug(logTag, e.message)
        }
    }

    /**
     * A new Intent restarts the whole setup through dealIntent, which clears the group store and
     * replaces the adapter and top view.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        dealIntent(intent)
    }

    /**
     * The toolbar up button asks for confirmation while scanning; otherwise it returns to
     * MainActivity even after cleaning has started, unlike the system back key.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                if (navigationLevel == 0) {
                    iosMsgDialog.show()
                } else {
                    startActivity(Intent(this, MainActivity::class.java)); overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out); finish()
                }
                if (needClose) {
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The radar animation only runs while the activity is in the foreground; onResume restarts it
     * if the radar is still visible.
     */
    override fun onPause() {
        super.onPause()
        radarView?.let {
            if (it.visibility == View.VISIBLE) it.stopAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads the first clipboard item in a posted task rather than directly in onResume; the
        // result is null when the clipboard is empty.
        rv_result.post {
            clipboardText = clipboardManager?.primaryClip?.getItemAt(0)?.text?.toString()
        }
        // After the user was sent to usage-access settings, returning here either starts the
        // running-app scan (permission granted) or shows the permission dialog again.
        if (dealType == 2 && waitingPermission) {
            if (AppUtil.hasUsageStatsPermission(this)) {
                try {
                    waitingPermission = false
                    permissionDialog?.let {
                        if (it.isShow) it.dismiss()
                    }
                    scanRunningApps()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                permissionDialog?.let {
                    if (!it.isShow) it.show()
                }
            }
        }
        radarView?.let {
            if (it.visibility == View.VISIBLE) it.startAnimation()
        }
    }

    /**
     * Mode 2 first tells the ScanJob service a score change of 1 to 3 (nextInt(3) + 1) with
     * scanState 4; every mode then opens ResultActivity with the mode and, when present, the
     * cleaning map as JSON, and finishes this screen.
     */
    private fun openResultPage() {
        if (dealType == 2) {
            val countSi = Intent(this, ScanJob::class.java)
            countSi.putExtra("scanState", 4)
            countSi.putExtra("changeScore", Random().nextInt(3) + 1)
            startService(countSi)
        }

        val i = Intent(this, ResultActivity::class.java)
        i.putExtra("result_type", dealType)
        if (selectDataMap != null) {
            i.putExtra("cleaner_data", gson.toJson(selectDataMap))
        }

        startActivity(i)
        finish()
        overridePendingTransition(R.anim.scale_test_home, R.anim.scale_test2)
    }

    /** 剪贴板有内容时作为可优化项放入第 1 组，然后通知列表刷新 */
    private fun scanClipboard() {
        // Group 1 is the clipboard group because R.string.clipboard is the second title in both
        // sweep modes; an empty clipboard marks it state 1, "very clean", unselected.
        if (TextUtils.isEmpty(clipboardText)) {
            if (JunkSizeStore.groupMap.keys.contains(1)) {
                JunkSizeStore.groupMap[1]?.let {
                    it.state = 1
                    it.desc = "非常干净"
                    it.select = false
                }
            }
        } else {
            // The clipboard text becomes one selected child whose name and both string fields hold
            // the text, and the group becomes state 3, "can optimise", selected.
            val list = ArrayList<ChildEntity>()
            list.add(
                ChildEntity(
                    1, -1L, clipboardText.toString(), R.mipmap.file_word, "可优化", true,
                    clipboardText.toString(), clipboardText.toString(), 0L, System.currentTimeMillis()
                )
            )
            if (JunkSizeStore.groupMap.keys.contains(1)) {
                JunkSizeStore.groupMap[1]?.let {
                    if (list.isEmpty()) {
                        it.state = 1
                        it.desc = "非常干净"
                        it.select = false
                    } else {
                        it.state = 3
                        it.desc = "可以优化"
                        it.select = true
                        it.children = list
                    }
                }
            }
        }
        // The scan_wx broadcast with scanState 1 makes scanReceiver refresh the list in modes 0
        // and 1 so the updated group 1 is shown.
        val intent = Intent(packageName + ".scan_wx")
        intent.putExtra("scanState", 1)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /** 延迟 1 秒收集正在运行的第三方应用，作为内存优化的列表 */
    private fun scanRunningApps() {
        // Runs on the main thread one second later; the result goes to updateSummaryList, which
        // opens the result page directly when the list is empty.
        mainHandler.postDelayed({
            val currentTimeMillis = System.currentTimeMillis()
            val list = ArrayList<ChildEntity>()
            val map = LinkedHashMap<String, MutableList<AppProcess>>()
            if (Build.VERSION.SDK_INT >= 21) {
                if (AppUtil.hasUsageStatsPermission(this)) {
                    val usageStatsManager = getSystemService("usagestats") as UsageStatsManager
                    // Interval type 4 is UsageStatsManager.INTERVAL_BEST, and the window covers
                    // only the last 10 seconds, so only apps used within that time are listed.
                    val usageStatsList = usageStatsManager?.queryUsageStats(4, currentTimeMillis - 10000, currentTimeMillis)
                    if (usageStatsList.isNullOrEmpty()) {
                        if (JunkSizeStore.groupMap.keys.contains(2)) {
                            JunkSizeStore.groupMap[2]?.let {
                                it.scanType = 2
                                it.img = -1
                                it.desc = "非常干净"
                                it.state = 1
                                it.select = false
                            }
                        }
                    } else {
                        for (usageStats in usageStatsList) {
                            val packageName = usageStats.packageName
                            try {
                                val info = packageManager.getApplicationInfo(packageName, 0)
                                // System apps and this app are skipped, and a package that cannot
                                // be resolved is logged and skipped without stopping the loop.
                                if (info != null && !AppUtil.isSystemApp(info) && info.packageName != this@ScrollingActivity.packageName) {
                                    val appName = info.loadLabel(packageManager).toString()
                                    Logger.logDebug(logTag, "ram : " + appName + "  " + info.packageName)
                                    val childEntity = ChildEntity(
                                        2, -1L, appName, -1, "", true, "", info.packageName,
                                        0L, System.currentTimeMillis()
                                    )
                                    childEntity.icon = info.loadIcon(packageManager)
                                    list.add(childEntity)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else {
                // Before API 21, processes are sorted by package name and grouped so each package
                // yields one list entry, however many processes it runs.
                val processes = ProcessList.getRunningAppProcesses()
                if (processes.size > 1) {
                    processes.sortWith(Comparator { first, second -> first.packageName.compareTo(second.packageName) })
                    try {
                        for (process in processes) {
                            val info = process.getPackageInfo(this, 0)
                            if (!AppUtil.isSystemApp(info.applicationInfo) && info.packageName != packageName) {
                                if (map.containsKey(process.packageName)) {
                                    map[process.packageName]?.add(process)
                                    continue
                                }
                                val sameApp = ArrayList<AppProcess>()
                                sameApp.add(process)
                                map[process.packageName] = sameApp
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val activityManager = getSystemService("activity") as ActivityManager
                    for (entry in map.entries) {
                        val value = entry.value
                        for (process in value) {
                            val memoryInfo = activityManager.getProcessMemoryInfo(intArrayOf(process.pid))[0]
                            memoryInfo.totalPrivateDirty
                        }
                        Logger.logDebug(logTag, "  ram   " + entry.key + "   " + value)
                        // The app name is taken from the first process of each package group; each
                        // entry is created selected with the package name as its identifier.
                        val appName = AppUtil.getAppName(this, value[0])
                        val childEntity = ChildEntity(
                            2, -1L, appName, -1, "", true, "", entry.key, 0L,
                            System.currentTimeMillis()
                        )
                        childEntity.icon = AppUtil.getAppIcon(this, entry.key)
                        list.add(childEntity)
                    }
                }
            }
            updateSummaryList(list)
        }, 1000L)
    }

    /** 清理动画结束后：按广告配置展示全屏广告，否则直接进入结果页 */
    private fun showAdOrResult() {
        // Called from the bubble listener once the bubbles are removed; it records the full-clean
        // time and then shows at most one ad.
        last_claen_all_time = System.currentTimeMillis()
        if (!adShown) {
            when (adSequence) {
                "GDTRQPSP" -> {
                    // If the chosen ad has not finished loading, the result page opens at once and
                    // no ad is shown later.
                    if (gdtAdReady) {
                        interstitialAd?.show()
                        adShown = true
                    } else {
                        openResultPage()
                    }
                }
                "TTQPSP" -> {
                    if (ttAdReady) {
                        // The video ad is shown with the GAME_GIFT_BONUS scene; its onAdClose
                        // listener opens the result page.
                        fullScreenVideoAd?.showFullScreenVideoAd(this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
                        adShown = true
                    } else {
                        openResultPage()
                    }
                }
                else -> openResultPage()
            }
        }
    }

    /**
     * Builds seven bubbles from the screen size, each from five PointF positions, a width-scaled
     * float and the constant 60; for a 1080x1920 screen the first point of bubble1 is (-211.8,
     * 1280) and its float argument is 75.
     */
    private fun buildBubbles() {
        val bubbles = ArrayList<CircleBean>()
        val height = ScreenUtils.getScreenHeight(this)
        val width = ScreenUtils.getScreenWidth(this)
        val centerX = width / 2
        val centerY = height / 2

        val bubble1 = CircleBean(
            PointF((-width / 5.1).toFloat(), (height / 1.5).toFloat()),
            PointF((centerX - 30).toFloat(), (height * 2 / 3).toFloat()),
            PointF((width / 2.4).toFloat(), (height / 3.4).toFloat()),
            PointF((width / 6).toFloat(), (centerY - 120).toFloat()),
            PointF((width / 7.2).toFloat(), (-height / 128).toFloat()),
            (width / 14.4).toFloat(), 60
        )
        val bubble2 = CircleBean(
            PointF((-width / 4).toFloat(), (height / 1.3).toFloat()),
            PointF((centerX - 20).toFloat(), (height * 3 / 5).toFloat()),
            PointF((width / 2.1).toFloat(), (height / 2.5).toFloat()),
            PointF((width / 3).toFloat(), (centerY - 10).toFloat()),
            PointF((width / 4).toFloat(), (-height / 5.3).toFloat()),
            (width / 4).toFloat(), 60
        )
        val bubble3 = CircleBean(
            PointF((-width / 12).toFloat(), (height / 1.1).toFloat()),
            PointF((centerX - 100).toFloat(), (height * 2 / 3).toFloat()),
            PointF((width / 3.4).toFloat(), centerY.toFloat()),
            PointF(0.0F, (centerY + 100).toFloat()),
            PointF(0.0F, 0.0F),
            (width / 24).toFloat(), 60
        )
        val bubble4 = CircleBean(
            PointF((-width / 9).toFloat(), (height / 0.9).toFloat()),
            PointF(centerX.toFloat(), (height * 3 / 4).toFloat()),
            PointF((width / 2.1).toFloat(), (height / 2.3).toFloat()),
            PointF(centerX.toFloat(), centerY.toFloat()),
            PointF((width / 1.5).toFloat(), (-height / 5.6).toFloat()),
            (width / 4).toFloat(), 60
        )
        val bubble5 = CircleBean(
            PointF((width / 1.4).toFloat(), (height / 0.9).toFloat()),
            PointF(centerX.toFloat(), (height * 3 / 4).toFloat()),
            PointF(centerX.toFloat(), (height / 2.37).toFloat()),
            PointF((width * 10 / 13).toFloat(), (centerY - 20).toFloat()),
            PointF(centerX.toFloat(), (-height / 7.1).toFloat()),
            (width / 4).toFloat(), 60
        )
        val bubble6 = CircleBean(
            PointF((width / 0.8).toFloat(), height.toFloat()),
            PointF((centerX + 20).toFloat(), (height * 2 / 3).toFloat()),
            PointF((width / 1.9).toFloat(), (height / 2.3).toFloat()),
            PointF((width * 11 / 14).toFloat(), (centerY + 10).toFloat()),
            PointF((width / 1.1).toFloat(), (-height / 6.4).toFloat()),
            (width / 4).toFloat(), 60
        )
        val bubble7 = CircleBean(
            PointF((width / 0.9).toFloat(), (height / 1.2).toFloat()),
            PointF((centerX + 20).toFloat(), (height * 4 / 7).toFloat()),
            PointF((width / 1.6).toFloat(), (height / 1.9).toFloat()),
            PointF(width.toFloat(), (centerY + 10).toFloat()),
            PointF(width.toFloat(), 0.0F),
            (width / 9.6).toFloat(), 60
        )
        bubbles.add(bubble1)
        bubbles.add(bubble2)
        bubbles.add(bubble3)
        bubbles.add(bubble4)
        bubbles.add(bubble5)
        bubbles.add(bubble6)
        bubbles.add(bubble7)
        // The bubbles are handed to bubble_view together with tv_center.
        bubble_view.setCircleBeen(bubbles)
        bubble_view.setCenterImg(tv_center)
        // One click only: the button is smashed into particles over 1000 ms, and cleaning starts
        // when that animation ends.
        tv_clean.setOnClickListener { view ->
            if (!cleanStarted) {
                cleanStarted = true
                val animator = particleSmasher.with(view)
                animator.setDuration(1000L)
                animator.setStartDelay(0L)
                animator.setHorizontalMultiple(10.0F)
                animator.setVerticalMultiple(5.0F)
                animator.addAnimatorListener(object : SmashAnimator.OnAnimatorListener() {
                    override fun onAnimatorStart() {
                        super.onAnimatorStart()
                    }

                    override fun onAnimatorEnd() {
                        super.onAnimatorEnd()
                        var count = 0
                        rl_clean.visibility = View.VISIBLE
                        needClose = true
                        bubble_view.startBubbles()
                        // Mode 2 kills every listed app whose item data is a non-empty String,
                        // records the time and the kill count as {2: count}, and starts the
                        // bubble-to-ad sequence itself; other modes ask VariousAdapter to clean,
                        // which comes back through onCleaned.
                        if (dealType == 2) {
                            if (rv_result.adapter is DslAdapter) {
                                val map = LinkedHashMap<Int, Long>()
                                for (item in (rv_result.adapter as DslAdapter).getDataList()) {
                                    if (item.itemData is String) {
                                        if (!TextUtils.isEmpty(item.itemData as String)) {
                                            AppUtil.killProcess(this@ScrollingActivity, item.itemData as String)
                                            count++
                                        }
                                    }
                                }
                                last_claen_ram_time = System.currentTimeMillis()
                                map[2] = count.toLong()
                                selectDataMap = map.toSortedMap()
                                // The bubble listener triggers showAdOrResult; removing the
                                // bubbles after 2 seconds presumably fires it.
                                bubble_view.setListener { showAdOrResult() }
                                bubble_view.postDelayed({ bubble_view.removeAllBubbles() }, 2000L)
                            }
                        } else {
                            if (rv_result.adapter is VariousAdapter) {
                                (rv_result.adapter as VariousAdapter).cleanSelected()
                            }
                        }
                    }
                })
                animator.start()
            }
        }
    }

    private val scanServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(p0: ComponentName?, p1: IBinder?) {
            Logger.logDebug(logTag, "扫描服务已经开启 ： $p0")
        }

        override fun onServiceDisconnected(p0: ComponentName?) {
            Logger.logDebug(logTag, "断开 ： $p0")
        }
    }

    /**
     * Fades the toolbar background in as the app bar collapses past the toolbar height; e.g.
     * toolbar 150 px, scroll range 600, offset -500 gives realHeight 100, fraction 50/150 and
     * background alpha 85, while full collapse gives alpha 255.
     */
    private val offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val maxScroll = appBarLayout.totalScrollRange
        val realHeight = maxScroll - Math.abs(verticalOffset)
        val min = findViewById<Toolbar>(R.id.toolbar)
        val deagreeView = min
        deagreeView?.let {
            val a = Math.abs(it.getHeight() - realHeight).toFloat()
            val mDegreeView = a / it.getHeight()
            // While the visible app bar is at least as tall as the toolbar, the background and
            // title are fully transparent.
            if (realHeight >= it.getHeight()) {
                it.background?.alpha = (0F * 255).toInt()
                findViewById<TextView>(R.id.tv_title).alpha = 0F
            } else {
                it.getBackground()?.alpha = (mDegreeView * 255).toInt()
                findViewById<TextView>(R.id.tv_title).alpha = mDegreeView * 255
            }

        }
    }

    // 扫描超时保护：20 秒后强制结束扫描
    private val scanTimer = object : CountDownTimer(20000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val seconds = millisUntilFinished / 1000
        }

        override fun onFinish() {
            if (rv_result.adapter is VariousAdapter) {
                (rv_result.adapter as VariousAdapter).onScanTimeout()
            }

        }
    }

    /**
     * Ends the scan view: stops the timer, swaps the radar for the score text and closes the
     * stop-scan dialog if it is open; array is the total size shown in modes 0 to 3 and sizes the
     * selected size used in mode 4.
     */
    private fun onScanFinished(array: Long, sizes: Long) {
        scanTimer.cancel()
        Logger.logDebug(logTag, "  scanFinish " + ScanTracker.status() + " ")
        radarView?.visibility = View.GONE
        scoreView?.visibility = View.VISIBLE

        if (iosMsgDialog.isShow) iosMsgDialog.dismiss()
        if (rv_result.adapter is VariousAdapter) {
            (rv_result.adapter as VariousAdapter).scanFinished()
        }
        when (dealType) {
            0, 1, 2, 3 -> {
                scoreView?.text = "可释放空间 " + FileSizeFormatter.format(array)
                findViewById<CardView>(R.id.tv_clean).visibility = View.VISIBLE
            }
            4 -> {
                findViewById<TextView>(R.id.tv_tips)?.text = "已选择 ${FileSizeFormatter.format(sizes)}"
                // In mode 4 the clean button is hidden when nothing is selected, e.g. sizes 0
                // hides it.
                findViewById<CardView>(R.id.tv_clean).visibility = if (sizes <= 0) View.GONE else View.VISIBLE

            }
        }
        // One-click mode relabels the button and clicks it after 1.5 seconds, so cleaning starts
        // without user input.
        if (dealType == 1) {
            findViewById<TextView>(R.id.tv_clean_text).let {
                it.text = "自动优化"
                it.postDelayed({
                    findViewById<CardView>(R.id.tv_clean).callOnClick()
                }, 1500L)
            }
        }
    }

    /**
     * Ignores broadcasts that arrive before an adapter is set; modes 0 and 1 simply redraw, while
     * mode 4 rebuilds the group whose id equals scanState from JunkSizeStore.childMap.
     */
    private val scanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            context ?: return; intent ?: return
            val scanState = intent.getIntExtra("scanState", 0)
            rv_result.adapter?.let {
                when (dealType) {
                    0, 1 -> {
                        if (rv_result.adapter is VariousAdapter) {
                            (rv_result.adapter as VariousAdapter).refreshScan()
                        }
                    }
                    4 -> {
                        if (rv_result.adapter is VariousAdapter) {
                            val condition = getGroupEntity(scanState)
                            condition?.let {
                                (rv_result.adapter as VariousAdapter).updateGroup(condition)
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Resets all per-scan state (adapter, top view, navigationLevel, shared group store) before
     * building the mode's list, so it can run again from onNewIntent.
     */
    private fun dealIntent(intent: Intent?) {
        if (intent == null) return

        dealType = intent.getIntExtra("dealType", 0)
        val delType = intent.getIntExtra("update", 0)
        // A local value shadowing the field; need_close == 1 only cancels notification 2.
        val needClose = intent.getIntExtra("need_close", 0)
        autoClean = intent.getBooleanExtra("isAuto", false)

        rv_result.adapter = null

        if (needClose == 1) {
            NotifyHelper(this).cancel(2)
        }

        val flTop = findViewById<FrameLayout>(R.id.fl_top)
        if (flTop.childCount > 0) {
            findViewById<FrameLayout>(R.id.fl_top).removeAllViews()
        }

        val result = arrayListOf<GroupEntity>()
        navigationLevel = 0
        // JunkSizeStore.groupMap is shared with scanClipboard and the scan code, so it is emptied
        // before new groups are registered.
        JunkSizeStore.groupMap.clear()
        when (dealType) {
            // Junk clean scans nine groups; the title and icon arrays must line up index by index,
            // and index 1 is the clipboard group.
            0 -> {
                startPhoneSweepScan(
                    result, R.string.junk_clean,
                    intArrayOf(R.string.online, R.string.clipboard, R.string.ram, R.string.rom, R.string.cache, R.string.log, R.string.apk, R.string.temp_file, R.string.big_file),
                    intArrayOf(
                        R.mipmap.ic_aq, R.mipmap.ic_crip, R.mipmap.ic_ram, R.mipmap.ic_cc, R.mipmap.ic_cache,
                        R.mipmap.ic_rz, R.mipmap.ic_xz, R.mipmap.ic_temp, R.mipmap.ic_dwj
                    )
                )
            }
            1 -> {
                autoClean = true
                if (delType != 0) {
                    // When an "update" value is passed, a one-element JSON array of
                    // CountAppBean(delType, 1, 0) is sent through ApiClient; success and failure
                    // are only logged.
                    ApiClient.request("[" + gson.toJson(CountAppBean(delType, 1, 0)) + "]", {
                        Logger.logDebug(logTag, "clean is update")
                    }, {
                        Logger.logDebug(logTag, "clean is fail $it")
                    })
                }
                // One-click clean uses the same groups minus the big-file group, eight in all.
                startPhoneSweepScan(
                    result, R.string.one_clean,
                    intArrayOf(R.string.online, R.string.clipboard, R.string.ram, R.string.rom, R.string.cache, R.string.log, R.string.apk, R.string.temp_file),
                    intArrayOf(
                        R.mipmap.ic_aq, R.mipmap.ic_crip, R.mipmap.ic_ram, R.mipmap.ic_cc, R.mipmap.ic_cache,
                        R.mipmap.ic_rz, R.mipmap.ic_xz, R.mipmap.ic_temp
                    )
                )
            }
            2 -> {
                tv_title.text = resources.getString(R.string.ram_clean)
                val topView = layoutInflater.inflate(R.layout.scan_top, findViewById<FrameLayout>(R.id.fl_top))
                topBackground = topView.findViewById(R.id.v_bg)
                radarView = topView.findViewById(R.id.radar)
                scoreView = topView.findViewById(R.id.tv_score)
                rv_result.adapter = DslAdapter()
                tv_tips.text = "正在努力扫描"
                // Before API 21 no permission is needed; on newer systems the scan waits for
                // usage-access permission, and onResume resumes it after the settings screen.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (AppUtil.hasUsageStatsPermission(this)) {
                        scanRunningApps()
                    } else {
                        permissionDialog.show()
                    }
                } else {
                    scanRunningApps()
                }
            }
            // Special scan: five groups from R.array.scan_wx with their icons, driven by the same
            // scan service started with intExtra 4, but without binding to it or the 20-second
            // timer.
            4 -> {
                tv_title.text = resources.getString(R.string.wx_clean)
                val topView = layoutInflater.inflate(R.layout.special_top, findViewById<FrameLayout>(R.id.fl_top))
                topBackground = topView.findViewById(R.id.v_bg)
                waveView = topView.findViewById(R.id.wv_bg)
                scoreView = topView.findViewById(R.id.tv_all_size)
                LiveEventBus.get("all_file_size", Long::class.java).observe(this, Observer { size ->
                    if (size != null) {
                        scoreView?.text = FileSizeFormatter.format(size)
                    }
                })
                // Runs once after the first layout, when measuredHeight is known, and slides the
                // wave view down to 72% of the top view's height over 2 seconds.
                topView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        topView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                        waveView?.animate()?.translationY(topView.measuredHeight * 0.72F)?.setDuration(2000L)
                    }
                })
                scoreView?.text = "扫描中"
                val stringArray = resources.getStringArray(R.array.scan_wx)
                val iconList = arrayListOf(
                    R.drawable.ic_clean, R.drawable.ic_img, R.drawable.ic_video,
                    R.drawable.ic_voice, R.drawable.ic_down
                )
                // The string array must have at least as many entries as iconList, i.e. five.
                for (index in 0 until iconList.size) {
                    val groupItem = GroupEntity(index, stringArray[index], iconList[index], "扫描中", 0, null, false, ArrayList<ChildEntity>())
                    groupItem.type = 2
                    result.add(groupItem)
                }
                val adapter = VariousAdapter(this, result, 4)
                adapter.setListener(object : VariousAdapter.OnScanListener {
                    override fun onCleaned(selectDataMapSize: SortedMap<Int, Long>) {
                        selectDataMap = selectDataMapSize
                        bubble_view.setListener { showAdOrResult() }
                        bubble_view.postDelayed({ bubble_view.removeAllBubbles() }, 2000L)
                    }

                    override fun onSelectChanged(selectSize: Long, selectDataMapSize: Map<Int, List<String>>) {
                        findViewById<TextView>(R.id.tv_tips)?.text = "已选择 ${FileSizeFormatter.format(selectSize)}"
                        findViewById<CardView>(R.id.tv_clean).visibility = if (selectSize <= 0L) View.GONE else View.VISIBLE
                    }

                    override fun onScanComplete(totalSize: Long, selectSize: Long) {
                        navigationLevel = 1
                        LiveEventBus.get("all_file_size", Long::class.java).post(totalSize)
                        onScanFinished(totalSize, selectSize)
                    }
                })
                rv_result.adapter = adapter
                // 专项扫描的超时保护
                object : CountDownTimer(1200000L, 1000L) {
                    override fun onFinish() {
                        if (rv_result.adapter is VariousAdapter) {
                            (rv_result.adapter as VariousAdapter).onScanTimeout()
                        }
                    }

                    override fun onTick(millisUntilFinished: Long) {}
                }.start()
                val scanIntent = Intent(this, ScanDetal::class.java)
                scanIntent.putExtra("intExtra", dealType)
                startService(scanIntent)
            }
        }
        // Every mode starts at score 75, which setScore maps to the chocolate colour (70 to 79).
        setScore(75)
    }

    /**
     * Stores the score as the "res" extra of a RESULT_CANCELED result and colours the screen by
     * threshold: 95 is green, 85 colorPrimaryDark, 75 chocolate, anything below 70 indianred.
     */
    private fun setScore(score: Int) {
        setResult(RESULT_CANCELED, Intent().apply { putExtra("res", score) })
        when {
            score >= 90 -> {
                setToolbarColor(resources.getColor(R.color.green))
            }
            score >= 80 -> {
                setToolbarColor(resources.getColor(R.color.colorPrimaryDark))
            }
            score >= 70 -> {
                setToolbarColor(resources.getColor(R.color.chocolate))
            }
            else -> {
                setToolbarColor(resources.getColor(R.color.indianred))
            }
        }
    }

    private fun setToolbarColor(color: Int) {
        StatusBarUtils.setColor(this, color)
        // topBackground is null until a top layout has been inflated, so only the status bar and
        // toolbar change then.
        topBackground?.setBackgroundColor(color)
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(color)
    }

    /** 垃圾清理与一键清理共用：建立分组列表、启动扫描服务并绑定 */
    private fun startPhoneSweepScan(result: ArrayList<GroupEntity>, titleRes: Int, valueStrArray: IntArray, imgArray: IntArray) {
        val text = findViewById<TextView>(R.id.tv_title)
        text.text = resources.getString(titleRes)

        for (index in valueStrArray.indices) {
            val groupItem = GroupEntity(index, resources.getString(valueStrArray[index]), imgArray[index], "扫描中", 0, null, false, ArrayList<ChildEntity>())
            result.add(groupItem)
            JunkSizeStore.groupMap[index] = groupItem
        }

        val adapter = VariousAdapter(this, result)
        adapter.setListener(object : VariousAdapter.OnScanListener {
            override fun onCleaned(selectDataMapSize: SortedMap<Int, Long>) {
                selectDataMap = selectDataMapSize
                bubble_view.setListener { showAdOrResult() }
                bubble_view.postDelayed({ bubble_view.removeAllBubbles() }, 2000L)
            }

            override fun onSelectChanged(selectSize: Long, selectDataMapSize: Map<Int, List<String>>) {
                findViewById<TextView>(R.id.tv_tips)?.text = "已选择 ${FileSizeFormatter.format(selectSize)}"
            }

            override fun onScanComplete(totalSize: Long, selectSize: Long) {
                navigationLevel = 1
                onScanFinished(totalSize, selectSize)
            }
        })

        // The adapter is set before the service starts, so scanReceiver and the score events find
        // a VariousAdapter to update.
        rv_result.adapter = adapter

        scanTimer.start()

        val topView = layoutInflater.inflate(R.layout.scan_top, findViewById<FrameLayout>(R.id.fl_top))
        topBackground = topView.findViewById(R.id.v_bg)
        radarView = topView.findViewById(R.id.radar)
        scoreView = topView.findViewById(R.id.tv_score)

        val scanIntent = Intent(this, ScanDetal::class.java)
        scanIntent.putExtra("intExtra", dealType)
        startService(scanIntent)
        // The service is both started and bound; onDestroy stops and unbinds it.
        bindService(scanIntent, scanServiceConnection, Context.BIND_AUTO_CREATE)

        // Runs the clipboard check half a second after the scan starts, after onResume's posted
        // read has had a chance to fill clipboardText.
        rv_result.postDelayed({ scanClipboard() }, 500L)
    }

    /**
     * Returns null when the store has no child list for the id, so scanReceiver skips the update;
     * otherwise a group with no children becomes state 1, "very clean", and one with children
     * state 3, "view details", and only id 0 is created selected.
     */
    private fun getGroupEntity(i: Int): GroupEntity? {
        if (JunkSizeStore.childMap.keys.contains(i)) {
            val children = JunkSizeStore.childMap[i] ?: arrayListOf()
            val groupItem = GroupEntity(i, "", -1, "", 1, null, i == 0, children)
            if (children.isEmpty()) {
                groupItem.state = 1
                groupItem.desc = "非常干净"
            } else {
                groupItem.state = 3
                groupItem.desc = "查看详情"
            }
            return groupItem
        }
        return null
    }

    /**
     * Runs on the UI thread and acts only in mode 2, where the adapter is a DslAdapter; an empty
     * list goes straight to the result page without an ad.
     */
    private fun updateSummaryList(children: List<ChildEntity>) {
        runOnUiThread {
            if (rv_result.adapter is DslAdapter) {
                if (children.isNullOrEmpty()) {
                    openResultPage()
                } else {
                    navigationLevel = 1
                    radarView?.let { it.stopAnimation(); it.visibility = View.INVISIBLE }
                    scoreView?.let { it.visibility = View.VISIBLE; it.text = "自动优化内存" }
                    tv_tips.text = String.format("%d 款app可优化", children.size)
                    tv_clean.visibility = View.VISIBLE
                    // With autoClean (the isAuto extra) the clean button is clicked after 2
                    // seconds.
                    if (autoClean) findViewById<TextView>(R.id.tv_clean_text)?.let { it.text = "自动优化"; it.postDelayed({ findViewById<CardView>(R.id.tv_clean).callOnClick() }, 2000L) }
                    val adapter = rv_result.adapter as DslAdapter
                    // Replaces any previous entries; each app becomes one item_scan_ram row bound
                    // by ChildEntityBinder.
                    adapter.clearItems()
                    for (entity in children) {
                        adapter.dslItem(R.layout.item_scan_ram) {
                            ChildEntityBinder(entity)(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Created on first use and dismissable only by its buttons; confirming sets waitingPermission
     * and opens usage-access settings, and cancelling closes the screen because the memory scan
     * cannot run without the permission.
     */
    private val permissionDialog by lazy {
        val title = "系统较新，需要开启权限"
        val content = "内存扫描，需要手动开启权限"
        val cancelText = "关闭"
        val confirmText = "前往设置"
        val builder = XPopup.Builder(this)
        builder.dismissOnTouchOutside(false)
        builder.dismissOnBackPressed(false)
        builder.setPopupCallback(object : SimpleCallback() {})
        builder.asConfirm(title, content, cancelText, confirmText, OnConfirmListener {
            waitingPermission = true
            AppUtil.openUsageAccessSettings(this)
            Logger.logDebug(logTag, "click confirm")
        }, OnCancelListener {
            finish()
        }, false).bindLayout(R.layout.yd_dialog)
    }

    /**
     * Confirm ("continue scanning") has no listener and only closes the dialog; the cancel button
     * ("stop scanning") stops a VariousAdapter scan and returns to MainActivity.
     */
    private val iosMsgDialog by lazy {
        val title = "停止扫描"
        val content = "垃圾数据正在扫描中~确定要停止扫描吗？"
        val cancelText = "停止扫描"
        val confirmText = "继续扫描"
        val builder = XPopup.Builder(this)
        builder.dismissOnTouchOutside(false)
        builder.setPopupCallback(object : SimpleCallback() {})
        builder.asConfirm(title, content, cancelText, confirmText, null, OnCancelListener {
            cancelled = false
            if (rv_result.adapter is VariousAdapter) {
                (rv_result.adapter as VariousAdapter).stopScan()
            }
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            startActivity(Intent(this@ScrollingActivity, MainActivity::class.java))
            finish()
        }, false).bindLayout(R.layout.ios_dialog)
    }

}
