package com.misaren.cleaner.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.common.FileSizeFormatter
import app.common.Logger
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.misaren.cleank.R
import com.misaren.cleaner.ad.AdSdkManager
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.AppConfig
import com.misaren.cleaner.hipermission.PermissionItem
import com.misaren.cleaner.receiver.DownReceiver
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError

/**
 * The page every clean ends on: what was freed, the partner app's card (OnlineConfigHandler) and a
 * full-screen ad when the config gives one, and a button asking for the permissions the app needs. Extras: result_type (0 junk, 1 one-key, 2 running apps,
 * 3 release space, 4 WeChat, 5 WiFi clean), cleaner_data (JSON: the freed bytes by group, as a map
 * or as a list of {first: group, second: bytes}; for type 2 the number of stopped apps),
 * cleaner_size / cleaner_cache (type 5: stopped apps, freed bytes), toHome (back opens the home
 * screen, default true).
 */
class ResultActivity : BaseActivity() {

    /**
     * ResultInfoFactory is the initializer, so the Gson is made on the first getGson call.
     */
    private val jsonMaker by lazy(ResultInfoFactory)
    private var gdtfhqpspNum = 0
    private var ttfsqpspNum = 0
    private var adType = ""
    private var interstitialAd: UnifiedInterstitialAD? = null
    var gdtAdReady = false
    var installOnlineText: TextView? = null
    val resultReceiver = DownReceiver()
    val permissionList = arrayListOf(
        PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "访问SD卡", R.drawable.permission_ic_storage),
        PermissionItem(Manifest.permission.READ_PHONE_STATE, "获取手机状态信息", R.drawable.permission_ic_phone)
    )
    private var toHome = true

    fun getGson(): Gson = jsonMaker

    fun setGdtfhqpspNum(num: Int) {
        gdtfhqpspNum = num
    }

    fun setTtfsqpspNum(num: Int) {
        ttfsqpspNum = num
    }

    /** The full-screen ad types of the config, each as often as its number allows. */
    fun getAdTypeKey(): List<String> = List(gdtfhqpspNum) { "GDTFHQPSP" } + List(ttfsqpspNum) { "TTFSQPSP" }

    /** Draws the ad type to load from pool ("" for none) and keeps it as the ad type. */
    fun getProviderAuthority(pool: List<String>): String {
        // Each type appears in the pool as often as its count. With 2 GDTFHQPSP and 1 TTFSQPSP,
        // GDTFHQPSP is drawn two times in three. An empty pool gives "".
        adType = if (pool.isEmpty()) "" else pool.random()
        return adType
    }

    fun getAdType() = adType

    fun getInterstitialAd() = interstitialAd

    fun getOnlineLayout(): View? = findViewById(R.id.rl_online)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Read before anything can call onBackPressed.
        toHome = intent.getBooleanExtra("toHome", true)
        showResult()
        installOnlineText = findViewById(R.id.tv_install_online)
        // When rl_online is absent from the layout, no listener is set.
        getOnlineLayout()?.setOnClickListener(UpdateClickListener(this))
        findViewById<View>(R.id.tv_permission).setOnClickListener(PermissionClickListener(this))
        // The ad shows itself as soon as it is received. gdtAdReady records that one arrived.
        interstitialAd = UnifiedInterstitialAD(this, "GDT_APP_ID", "GDT_FULL_POS_ID", object : UnifiedInterstitialADListener {
            override fun onADReceive() {
                gdtAdReady = true
                interstitialAd?.show()
            }

            override fun onNoAD(error: AdError?) {
                Logger.logDebug(logTag, error?.errorMsg)
            }

            override fun onVideoCached() {}
            override fun onADOpened() {}
            override fun onADExposure() {}
            override fun onADClicked() {}
            override fun onADLeftApplication() {}
            override fun onADClosed() {}
        })
        // The config arrives later. On failure the error is only logged and the page stays as it
        // is.
        AppConfig.getInstanc().getConfigAsync({ OnlineConfigHandler(this@ResultActivity).handle(it) }, {
            Logger.logDebug(logTag, it)
        })
    }

    private fun showResult() {
        val type = intent.getIntExtra("result_type", 0)
        val sizes = cleanedSizes(intent.getStringExtra("cleaner_data"))
        val size = findViewById<TextView>(R.id.tv_size)
        val tips = findViewById<TextView>(R.id.tv_tips)
        when (type) {
            2 -> {
                // For type 2, group 2 holds the number of stopped apps, not bytes.
                size.text = "${sizes[2] ?: 0}"
                tips.text = "个应用已优化"
            }
            5 -> {
                // Type 5 ignores cleaner_data and uses its two own extras.
                size.text = FileSizeFormatter.format(intent.getLongExtra("cleaner_cache", 0L))
                tips.text = "已清理，${intent.getIntExtra("cleaner_size", 0)} 个应用已优化"
            }
            else -> {
                // The sum of all groups. For example, {4: 1000, 6: 500} shows 1,500 bytes.
                size.text = FileSizeFormatter.format(sizes.values.sum())
                tips.text = "已清理"
            }
        }
    }

    private fun cleanedSizes(json: String?): Map<Int, Long> {
        // Null or empty data gives no sizes, which shows 0.
        if (json.isNullOrEmpty()) return emptyMap()
        val element = JsonParser.parseString(json)
        return if (element.isJsonArray) {
            // The list form is how Gson writes Kotlin Pairs. A group listed twice keeps its last
            // value.
            element.asJsonArray.associate { it.asJsonObject["first"].asInt to it.asJsonObject["second"].asLong }
        } else {
            // JSON object keys are strings, hence toInt.
            element.asJsonObject.entrySet().associate { it.key.toInt() to it.value.asLong }
        }
    }

    /** Loads the Pangle full-screen video and shows it once loaded. */
    fun loadFullScreenAd() {
        // Asks for images up to 1080 x 1920.
        val adSlot = AdSlot.Builder().setCodeId("TT_FULLSCREEN_CODE_ID").setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920).setOrientation(1).build()
        AdSdkManager.get().createAdNative(applicationContext).loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                Logger.logDebug(logTag, message)
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                // Shown as soon as it loads, without waiting for the cache callback.
                ad.showFullScreenVideoAd(this@ResultActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
            }

            override fun onFullScreenVideoCached() {}
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up goes through the same path as back, so toHome applies to both.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // With toHome the home screen opens before this page closes. Otherwise the page only
        // finishes.
        if (toHome) startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
