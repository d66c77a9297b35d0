/*
 * Shows a full-screen splash ad from one of three ad sources at launch and then opens
 * MainActivity. onCreate sets up the window, the ad slot and a shortcut popup. loadAdConfig then
 * reads a cap for each source from the local adEnableDao or, when that is empty, from an async
 * config fetch. dispatchAdSources compares each cap with a show counter kept through
 * PreferenceDelegate and picks a source at random, weighted by the quota left. Each source path
 * counts its own shows, and the skip, error, timeout and finish paths end in goToMainActivity,
 * while the isPaused and adShown flags decide whether that happens at once or from onResume.
 */
package com.misaren.cleaner.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.qq.gdt.action.GDTAction
import com.misaren.cleank.R
import com.misaren.cleaner.adsdk.onemob.core.AdManager
import com.misaren.cleaner.ad.AdSdkManager
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.AppConfig
import com.misaren.cleaner.bean.CountAppBean
import com.misaren.cleaner.hipermission.PermissionCallback
import com.misaren.cleaner.hipermission.PermissionItem
import com.misaren.cleaner.hipermission.PermissionRequest
import com.misaren.cleaner.homefunction.HomeFunctionItem
import com.misaren.cleaner.homefunction.HomeFunctionPopup
import com.misaren.cleaner.net.ApiClient
import com.misaren.cleaner.utils.PreferenceDelegate
import com.google.gson.Gson
import app.common.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.random.Random

class SplashActivity : BaseActivity(), SplashADListener {
    /**
     * Caps for each source, set only from config entries whose enabled is 1. They stay 0 for
     * disabled or missing entries, which gives that source no quota in dispatchAdSources.
     */
    private var gdtCount: Int = 0
    private var ttCount: Int = 0
    private var omCount: Int = 0
    /**
     * True from onPause or onStop until the next onStart, onRestart or onResume, and also set by
     * goToMainActivity. Ad finish callbacks check it so they don't navigate while the screen is
     * not in front.
     */
    private var isPaused = false
    /**
     * Set once a source has started showing an ad. onResume uses it to move on after the user
     * comes back from an ad.
     */
    private var adShown = false
    private var adSlot: AdSlot? = null
    private var ttAdNative: TTAdNative? = null
    private var countDownTimer: CountDownTimer? = null
    private var gdtSplashAd: SplashAD? = null
    private val permissionList = ArrayList<PermissionItem>()
    /**
     * Remaining countdown for the timer built in onResume. Its onTick overwrites this value, so a
     * later resume continues from where the count stopped.
     */
    private var timeoutMillis = 5000L
    /**
     * Weighted draw list filled by dispatchAdSources, holding one entry per unit of remaining
     * quota plus one, per source.
     */
    private val adKeys: MutableList<String> = ArrayList()



    /**
     * Show counters read and written through PreferenceDelegate under these keys, with default 0.
     * They are compared against the caps and raised when a source shows an ad.
     */
    private var gdtNum by PreferenceDelegate("gdtNum", 0)
    private var ttNum by PreferenceDelegate("ttNum", 0)
    private var omNum by PreferenceDelegate("omNum", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash)

        // The loader and slot are kept in fields because loadToutiaoSplash uses them later,
        // including from the config error path and the permission callbacks.
        ttAdNative = AdSdkManager.get().createAdNative(this)
        adSlot = AdSlot.Builder()
                .setCodeId("828383689")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build()
        val pkgExplore = resources.getString(R.string.pkg_explore)


        // Only on API 23 and above, builds three shortcut items and hands them to
        // HomeFunctionPopup. The first two open ScrollingActivity with different dealType and
        // score extras, and the third opens MainActivity with the pkg_explore string as toPage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val lists = ArrayList<HomeFunctionItem>()

            val items1 = HomeFunctionItem(
                resources.getString(R.string.one_clean),
                resources.getString(R.string.one_clean),
                R.drawable.ic_junk,
                Intent(
                    Intent.ACTION_MAIN,
                    Uri.EMPTY,
                    this,
                    ScrollingActivity::class.java
                ).also {
                    it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    it.putExtra("dealType", 1)
                    it.putExtra("score", 100)
                }
            )
            val items2 = HomeFunctionItem(
                resources.getString(R.string.ram_clean),
                resources.getString(R.string.ram_clean),
                R.drawable.ic_ram,
                Intent(
                    Intent.ACTION_MAIN,
                    Uri.EMPTY,
                    this,
                    ScrollingActivity::class.java
                ).also {
                    it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    it.putExtra("dealType", 2)
                    it.putExtra("score", 95)
                }
            )
            val items3 = HomeFunctionItem(
                resources.getString(R.string.safe_online),
                resources.getString(R.string.safe_online),
                R.drawable.ic_net,
                Intent(
                    Intent.ACTION_MAIN,
                    Uri.EMPTY,
                    this,
                    MainActivity::class.java
                ).also {
                    it.putExtra("toPage", pkgExplore)
                }
            )
            lists.add(items1)
            lists.add(items2)
            lists.add(items3)

            HomeFunctionPopup.from(this).apply {
                setItems(lists)
                create()
            }
        }



        permissionList.add(PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "访问SD卡", R.drawable.permission_ic_storage))
        permissionList.add(PermissionItem(Manifest.permission.READ_PHONE_STATE, "获取手机状态信息", R.drawable.permission_ic_phone))

        // Everything after layout setup runs from here, and loadAdConfig decides which ad, if any,
        // is requested.
        loadAdConfig()
    }

    private fun loadAdConfig() {
        // Local entries take priority. The network config is only fetched when the DAO returns
        // null or an empty list.
        val enableList = AppConfig.getInstanc().adEnableDao.getAll()
        if (enableList == null || enableList.isEmpty()) {
            // On success the caps are filled the same way as in the local branch below, and then
            // the draw runs. On error no caps are known, so one of the two third-party sources is
            // chosen with equal odds instead.
            AppConfig.getInstanc().getConfigAsync(successBlock = { config ->
                config.adenabled?.forEach {
                    Logger.logDebug(
                        logTag,
                        "${it.pinyin}   ${it.num}   ${it.enabled}"
                    )
                    // Matching is by substring and the first matching branch wins, so each entry
                    // sets at most one cap. An entry whose enabled is not 1 leaves the cap as it
                    // was.
                    when {
                        it.pinyin.contains("TTKP") -> {
                            if (it.enabled == 1)
                                ttCount = it.num
                        }
                        it.pinyin.contains("GDTKP") -> {
                            if (it.enabled == 1)
                                gdtCount = it.num
                        }
                        it.pinyin.contains("KPOM") -> {
                            if (it.enabled == 1) {
                                omCount = it.num
                            }
                        }
                    }
                }
                dispatchAdSources()
            }, errorBlock = { m ->
                Logger.logDebug(logTag, "err：$m")
                val random = Random.nextInt(2)
                Logger.logDebug(logTag, "random：$random")
                when (random) {
                    0 -> {
                        loadToutiaoSplash()
                    }
                    1 -> {
                        requestGdtSplash()
                    }
                    else -> {
                        goToMainActivity()
                    }
                }
            })
        } else {
            AppConfig.getInstanc().adEnableDao.getAll()?.forEach {
                Logger.logDebug(
                    logTag,
                    "${it.pinyin}  num： ${it.num}  是否： ${it.enabled}"
                )
                when {
                    it.pinyin.contains("TTKP") -> {
                        if (it.enabled == 1)
                            ttCount = it.num
                    }
                    it.pinyin.contains("GDTKP") -> {
                        if (it.enabled == 1)
                            gdtCount = it.num
                    }
                    it.pinyin.contains("KPOM") -> {
                        if (it.enabled == 1)
                            omCount = it.num
                    }
                }
            }
            dispatchAdSources()
        }
    }

    private fun dispatchAdSources() {
        Logger.logDebug(logTag, "广点通：$gdtCount   =>   $gdtNum")
        Logger.logDebug(logTag, "头   条：$ttCount   =>  $ttNum")
        Logger.logDebug(logTag, "OneMob：$omCount    =>  $omNum")

        // remaining quota of each source; each positive quota adds its key quota + 1 times
        val gdt = gdtCount - gdtNum
        val tt = ttCount - ttNum
        val om = omCount - omNum


        // Example: gdtCount 3 and gdtNum 1 give gdt 2, so the loop 0..2 adds three GDTKP keys.
        // With tt 0 and om 1, the list holds three GDTKP and two KPOM entries, so GDTKP is drawn
        // with odds 3 in 5.
        if (gdt > 0) {
            if (gdt >= 0)
                for (i in 0..gdt)
                    adKeys.add("GDTKP")
        }
        if (tt > 0) {
            if (tt >= 0)
                for (i in 0..tt)
                    adKeys.add("TTKP")
        }

        if (om > 0) {
            if (om >= 0)
                for (i in 0..om)
                    adKeys.add("KPOM")
        }


        // When every source has used up its cap, no ad is requested and the app opens directly.
        if (adKeys.isEmpty()) {
            goToMainActivity()

        } else {
            val index = adKeys.random(Random)
            Logger.logDebug(logTag, index)
            when (index) {
                "KPOM" -> {
                    // Loads the ad for position POS00038. On success the skip view is shown and
                    // wired to leave, and adShown is set before the ad is placed in fl_main. On
                    // error the app opens directly.
                    val adManager = AdManager.getInstance()
                    adManager.loadAd(this, "POS00038",
                        success = { ad ->
                            ad.prepare()

                            findViewById<TextView>(R.id.skip_view).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.skip_view).setOnClickListener {
                                goToMainActivity()
                            }

                            ad.adInfo()?.let {
                                it.a()?.apply {
                                    this.a()

                                }
                            }
                            Logger.logDebug(logTag, "OneMob：${ad.adInfo()}")
                            adShown = true
                            ad.showIn(findViewById<FrameLayout>(R.id.fl_main))
                        },
                        error = { msg ->
                            Logger.logDebug(logTag, "OneMob：$msg")
                            goToMainActivity() })
                    // The counter is raised right after the request is made, not in the success
                    // callback, so a failed load still uses one unit of quota.
                    ++omNum

                }

                "GDTKP" -> requestGdtSplash()
                "TTKP" -> loadToutiaoSplash()
            }
        }
    }

    /**
     * Asks for storage and phone-state permissions through PermissionRequest before fetching.
     * Closing the dialog or denying a permission switches to loadToutiaoSplash instead, while
     * onFinish or onGuarantee shows fl_main and fetches the SplashAD.
     */
    private fun requestGdtSplash() {
        val list = mutableListOf<PermissionItem>()
        list.add(PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "访问存储空间",
            R.drawable.permission_ic_storage))
        list.add(PermissionItem(Manifest.permission.READ_PHONE_STATE, "获取手机状态信息",
            R.drawable.permission_ic_phone))
        Logger.logDebug(logTag, "getGdtAD")
        val request = PermissionRequest.from(this)
        request.setPermissions(list)
        request.setCallback(object : PermissionCallback {
            override fun onClose() {
                loadToutiaoSplash()
            }

            override fun onFinish() {
                findViewById<FrameLayout>(R.id.fl_main).visibility = View.VISIBLE
                fetchSplashAD(this@SplashActivity, findViewById<TextView>(R.id.skip_view),
                    "1109813050", getPosId(), this@SplashActivity, 0)
            }

            override fun onDeny(permission: String, position: Int) {
                loadToutiaoSplash()
            }

            override fun onGuarantee(permission: String, position: Int) {
                findViewById<FrameLayout>(R.id.fl_main).visibility = View.VISIBLE
                fetchSplashAD(this@SplashActivity, findViewById<TextView>(R.id.skip_view),
                    "1109813050", getPosId(), this@SplashActivity, 0)
            }

        })
    }

    /**
     * TextUtils.isEmpty is true for both null and empty strings, so the !! is only reached with a
     * non-empty extra. Otherwise the built-in position id is returned.
     */
    private fun getPosId(): String {
        // use the pos_id extra when it is set
        val tempPosId = intent.getStringExtra("pos_id")
        return if (TextUtils.isEmpty(tempPosId)) "6050080236861284" else tempPosId!!
    }

    override fun onADClicked() {
        Logger.logDebug(logTag, "onADClicked")
    }

    /**
     * When the activity is paused, for example because the ad opened another screen, navigation is
     * left to onResume, which checks adShown.
     */
    override fun onADDismissed() {
        Logger.logDebug(logTag, "onADDismissed")
        if (!isPaused) {
            goToMainActivity()
        }
    }

    override fun onADExposure() {
        Logger.logDebug(logTag, "onADExposure")
    }

    override fun onADLoaded(expireTimestamp: Long) {
        Logger.logDebug(logTag, expireTimestamp)

    }

    /**
     * The show counter for this source rises when the ad is presented, not when it loads.
     */
    override fun onADPresent() {
        Logger.logDebug(logTag, "onADPresent")
        ++gdtNum
    }

    /**
     * Marks the ad as shown and displays whole seconds left. For example, 2600 ms gives 2.6, which
     * rounds to 3.
     */
    override fun onADTick(millisUntilFinished: Long) {
        adShown = true
        Logger.logDebug(logTag, "onADTick " + millisUntilFinished)
        findViewById<TextView>(R.id.skip_view).text = "点击跳过 %d".format(Math.round(millisUntilFinished / 1000f))
    }

    /**
     * A missing ad here does not fall back to another source; the app opens directly.
     */
    override fun onNoAD(error: AdError?) {
        Logger.logDebug(logTag, "onNoAD")

        goToMainActivity()
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // Stops the onResume countdown so it does not open MainActivity while the screen is
        // hidden. The remaining time stays in timeoutMillis.
        countDownTimer?.cancel()
    }

    override fun onRestart() {
        super.onRestart()
        isPaused = false
    }

    /**
     * Posted to the UI thread because its callers include SDK callbacks and the coroutine in
     * onResume that runs on Dispatchers.IO. Setting isPaused first stops onADDismissed and
     * onAdTimeOver from starting a second navigation.
     */
    private fun goToMainActivity() {
        runOnUiThread {
            isPaused = true
            startActivity(Intent(this, MainActivity::class.java))
            this.finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun onStart() {
        super.onStart()
        isPaused = false
    }


    override fun onResume() {
        super.onResume()
        isPaused = false
        GDTAction.logAction("START_APP")
        // returning after an ad was shown: move on to the main page
        if (adShown) {
            // With no earlier timer, the app waits one second and then opens MainActivity.
            if (countDownTimer == null) {
                launch {
                    withContext(Dispatchers.IO) {
                        delay(1000)
                        goToMainActivity()
                    }
                }
            } else {
                // The timer resumes from the saved remainder, raised to at least one second, so a
                // very short remainder still leaves a one-second wait.
                if (timeoutMillis < 1000) {
                    timeoutMillis = 1000
                }
                countDownTimer = object : CountDownTimer(timeoutMillis, 1000) {
                    override fun onFinish() {
                        goToMainActivity()
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        timeoutMillis = millisUntilFinished
                        findViewById<TextView>(R.id.skip_view).text = "${(millisUntilFinished / 1000)} |点击跳过"
                    }
                }.start()
            }
        }

    }

    override fun onStop() {
        super.onStop()
        isPaused = true
    }

    /**
     * Returning true marks Back and Home key events as handled, so they don't leave the splash.
     * Other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Used only as the timeout argument of loadSplashAd in loadToutiaoSplash.
     */
    private val gdtSplashTimeout = 3000

    /**
     * Builds the SplashAD with this activity as its listener and shows it in fl_main. Failures
     * while building are only logged. The count report afterwards is sent whether or not the try
     * block threw, as a JSON array holding one Gson-serialized CountAppBean.
     */
    private fun fetchSplashAD(activity: AppCompatActivity?, adContainer: View, appId: String,
                              posId: String, adListener: SplashADListener, fetchDelay: Int) {
        try {
            val start = System.currentTimeMillis()

            gdtSplashAd = SplashAD(activity, adContainer, appId, posId, adListener, fetchDelay)
            gdtSplashAd?.fetchAndShowIn(findViewById<FrameLayout>(R.id.fl_main))
            adContainer.visibility = View.VISIBLE
        } catch (e: Exception) {
            Logger.logDebug(logTag, e.message)
        }
        ApiClient.request("[${countServiceLazy.value.toJson(CountAppBean(1, 0, 1))}]",
            success = { Logger.logDebug(logTag, "ad show update") },
            error = { })
    }

    /**
     * Requests a splash from the TTAdNative loader. Error and timeout go straight to MainActivity,
     * and a loaded ad replaces whatever fl_main holds.
     */
    private fun loadToutiaoSplash() {
        Logger.logDebug(logTag, "getToutiaokPAD")
        ttAdNative?.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            @MainThread
            override fun onError(code: Int, message: String) {
                goToMainActivity()
            }

            @MainThread
            override fun onTimeout() {
                Logger.logDebug(logTag, "开屏广告加载超时")
                goToMainActivity()
            }

            @MainThread
            override fun onSplashAdLoad(ad: TTSplashAd?) {
                Logger.logDebug(logTag, "开屏广告请求成功")
                // A null ad returns without opening MainActivity or sending the count report.
                ad ?: return
                findViewById<FrameLayout>(R.id.fl_main).removeAllViews()
                val view = ad.splashView
                findViewById<FrameLayout>(R.id.fl_main).addView(view)
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        Logger.logDebug(logTag, "onAdClicked")
                    }

                    // Counts a show and sets adShown, so that returning from a clicked ad lets
                    // onResume move on.
                    override fun onAdShow(view: View, type: Int) {
                        adShown = true
                        ++ttNum
                        Logger.logDebug(logTag, "onAdShow")
                    }


                    // A skip navigates and reports a different CountAppBean than the show report
                    // below.
                    override fun onAdSkip() {
                        Logger.logDebug(logTag, "onAdSkip")
                        goToMainActivity()
                        ApiClient.request(
                            "[${countServiceLazy.value.toJson(CountAppBean(1, 1, 0))}]",
                            success = { },
                            error = { })
                    }


                    // Like onADDismissed, this callback only navigates while the activity is in
                    // front.
                    override fun onAdTimeOver() {
                        Logger.logDebug(logTag, "onAdTimeOver")
                        if (!isPaused)
                            goToMainActivity()
                    }
                })
                // This report is sent as soon as the ad loads, before onAdShow, using the same
                // payload as fetchSplashAD.
                ApiClient.request("[${countServiceLazy.value.toJson(CountAppBean(1, 0, 1))}]",
                    success = { Logger.logDebug(logTag, "ad show update") },
                    error = { })
            }
        }, gdtSplashTimeout)
    }

    /**
     * A single Gson instance, created on first use, serializes every count report.
     */
    private val countServiceLazy = lazy { Gson() }
}
