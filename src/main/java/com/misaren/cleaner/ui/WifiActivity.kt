/*
 * Shows a screen that scans for nearby Wi-Fi networks, shows the connected network in a header row
 * and lets the user connect, inspect, speed-test or clean a connection. WifiUtil's status and scan
 * callbacks drive the UI: each path first calls checkWifiReady, which checks location permission,
 * the location setting and the Wi-Fi switch in that order. It returns true only when all three
 * pass; otherwise it shows a status row, turns Wi-Fi on or requests the permission. Scan results
 * rebuild the sub-items of the single WifiHeadItem in the DslAdapter. Connection progress is shown
 * in connPopup while it is visible. A config-driven card can launch another app, or download and
 * MD5-check its APK first; the downloading flag blocks a second download until DownReceiver fires.
 */
package com.misaren.cleaner.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.angcyo.dsladapter.dslItem
import com.angcyo.dsladapter.dpi
import com.google.android.material.appbar.AppBarLayout
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.XPopup
import com.misaren.cleank.R
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.AppConfig
import com.misaren.cleaner.bean.CountAppBean
import com.misaren.cleaner.download.DownloadManager2
import com.misaren.cleaner.receiver.DownReceiver
import com.misaren.cleaner.net.ApiClient
import com.misaren.cleaner.utils.AppUtil
import app.common.FileSizeFormatter
import com.misaren.cleaner.utils.StatusBarUtils
import com.misaren.cleaner.widget.wave.RadarWaveView
import com.misaren.cleaner.wifi.WifiCipher
import com.misaren.cleaner.wifi.WifiUtil
import com.misaren.cleaner.wifi.callback.WifiScanCallback
import com.misaren.cleaner.wifi.callback.WifiStatusCallback
import com.misaren.cleaner.wifi.model.WifiCipherHelper
import com.misaren.cleaner.wifi.model.WifiConnectInfo
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.android.synthetic.main.activity_wifi.*
import java.io.File

class WifiActivity : BaseActivity() {

    /**
     * Set to true just before DownloadManager2.download is called and reset by Receiver; while
     * true, tapping the card only shows a "downloading, please wait" toast.
     */
    private var downloading = false
    //////////////////////////////////////////var/////////////////////////////////////////////

    private val wifiUtil: WifiUtil by lazy {
        // The callbacks are attached once, on first access of the lazy property, so every later
        // scan and status event from this WifiUtil goes to this activity.
        WifiUtil(this).apply {
            //state call back
            setStatusCallback(object : WifiStatusCallback {
                override fun onStatusChange(ssid: String?, state: Int) {
                    app.common.Logger.logDebug(logTag, "onStatusChange $ssid   $state")
                    // Known states: -1 means the Wi-Fi switch is off, 1 connecting, 3 connection
                    // failed, -3 authentication failed, -2 updates the popup with a failure text
                    // and result 1; 2 and 4 only start a rescan.
                    when (state) {
                        //wifi开关没打开
                        -1 -> {
                            showStatusItems(0)
                        }
                        2 -> {
                            scanWifi()
                        }

                        //正在连接中
                        1 -> {
                            // The connect popup is updated only while it is showing, so a
                            // dismissed popup gets no more updates.
                            connPopup?.let {
                                if (it.isShow()) {
                                    it.updateState("正在连接中", 0, ssid)
                                }
                            }
                            // While connecting, the header shows a connecting title and a single
                            // loading row in place of the network list; the next scan result
                            // replaces them.
                            if (checkWifiReady()) {
                                adapter.changeDataItems {
                                    it.firstOrNull { it1 ->
                                        it1 is WifiHeadItem
                                    }?.run {
                                        var t_ = this as WifiHeadItem?
                                        t_?.let { it2 ->
                                            it2.setTitle("WiFi开始连接")
                                            it2.setTips("正在连接中")
                                            it2.setConnected(false)
                                            it2.itemSubList.clear()
                                            it2.itemSubList.add(LoadMoreItem())
                                            adapter.notifyItemChanged(it2)
                                        }
                                    }
                                }
                            }
                        }

                        4 -> {
                            scanWifi()
                        }
                        //连接失败
                        3 -> {
                            // A failed connection rescans first, so the list is rebuilt, and then
                            // gives the popup result code 2, the same code used for an
                            // authentication failure.
                            scanWifi()
                            connPopup?.let {
                                if (it.isShow()) {
                                    it.updateState("连接失败", 2, ssid)
                                }
                            }
                        }
                        -2 -> {
                            connPopup?.let {
                                if (it.isShow()) {
                                    it.updateState("连接失败", 1, ssid)
                                }
                            }
                        }
                        //身份验证失败
                        -3 -> {
                            connPopup?.let {
                                if (it.isShow()) {
                                    it.updateState("身份校验失败", 2, ssid)
                                }
                            }
                        }

                    }

                }

                override fun onConnect(info: WifiConnectInfo?) {
                    app.common.Logger.logDebug(logTag, "onConnect $info")
                    // Updates only the header text and connected flag; the network list stays as
                    // it is until the next scan.
                    markConnectedSsid(info?.ssid)
                    connPopup?.let {
                        if (it.isShow()) {
                            it.updateState("连接成功", 1, info?.ssid)
                        }
                    }
                }

                override fun onWifiStateChanged(dsp: Int) {
                    when (dsp) {
                        // Value 3 is handled as Wi-Fi turned on and puts a scanning placeholder in
                        // the header; value 1 shows the Wi-Fi-off status row, since
                        // showStatusItems defaults to type 0. Any other value is ignored.
                        3 -> {
                            //wifi已经打开
                            if (checkWifiReady()) {
                                adapter.changeDataItems {
                                    it.firstOrNull { it1 ->
                                        it1 is WifiHeadItem
                                    }?.run {
                                        var t_ = this as WifiHeadItem?
                                        t_?.let { it2 ->
                                            it2.setTitle("WiFi已打开")
                                            it2.setTips("正在扫描中")
                                            it2.setConnected(false)
                                            it2.itemSubList.clear()
                                            it2.itemSubList.add(LoadMoreItem())
                                            adapter.notifyItemChanged(it2)
                                        }
                                    }
                                }
                            }
                        }
                        1 -> {
                            showStatusItems()
                        }
                    }
                }
            })
            setScanCallback(object : WifiScanCallback {
                // Each batch of scan results is handed to updateScanResults, which applies the
                // same readiness checks again before it touches the list.
                override fun onScanResults(result: List<ScanResult>) {
                    updateScanResults(result)
                }

                override fun onScanFailed(tag: String) {
                    app.common.Logger.logDebug(logTag, tag)
                }

                override fun onScanStarted() {
                }
            })
        }
    }
    /**
     * Holds the most recent connect popup; it is set only when a saved configuration exists for a
     * tapped secured network and is kept after dismissal.
     */
    private var connPopup: WifiConnPopup? = null
    /**
     * A Gson instance, used only to turn CountAppBean objects into JSON for ApiClient.request.
     */
    private val countHelper by lazy { com.google.gson.Gson() }
    /**
     * Holds a single top-level WifiHeadItem; network rows, loading rows and error rows are kept in
     * its itemSubList.
     */
    private val adapter = DslAdapter()
    /**
     * If the connected SSID equals one of these values, the header shows the not-connected state;
     * "<unknown ssid>" is the value WifiManager reports when no SSID is available.
     */
    private val ignoredSsids = listOf<String>("0x", "<unknown ssid>")
    /**
     * Only cleared in showStatusItems; the network list is built from the results passed to
     * updateScanResults.
     */
    private val scanResults = ArrayList<ScanResult>()

    /**
     * Despite the name, it returns the location-enabled state from AppUtil on API 23 and above,
     * and true on older versions, where scanning needs no location.
     */
    private fun isWindowTranslucent(): Boolean {
        return if (android.os.Build.VERSION.SDK_INT >= 23) AppUtil.isLocationEnabled(this) else true
    }

    /**
     * Returns false at the first permission in LOCATION_PERMISSIONS that is not granted, so both
     * fine and coarse location must be granted for true.
     */
    private fun hasLocationPermissions(): Boolean {
        for (permission in LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Each failed check leaves the UI in a matching state and returns false: Wi-Fi off shows
     * status 0 and calls openWifi, location off shows status 1, a missing permission stops the
     * refresh spinner and launches the request with code 0. Because scanWifi, the callbacks and
     * updateScanResults all call this, any of them can start a permission request.
     */
    private fun checkWifiReady(): Boolean {
        if (hasLocationPermissions()) {
            //打开了定位权限
            if (isWindowTranslucent()) {
                //定位打开了
                if (wifiUtil.connectionState
                        .isWifiEnabled()
                ) {
                    return true
                } else {
                    showStatusItems(0)
                    wifiUtil.connectionState
                        .openWifi()
                }
            } else {
                showStatusItems(1)
            }
        } else {
            // The spinner is stopped here because no scan result will arrive to stop it while the
            // permission is missing.
            if (sw_ref.isRefreshing) {
                sw_ref.isRefreshing = false
            }
            tv_tips.visibility = View.GONE
            requestLocationPermission()
        }
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.wifi_menu, menu)
        return true
    }

    /**
     * Scan results do not come back from this call; they arrive later in the scan callback, which
     * hides the tip text again in updateScanResults.
     */
    private fun scanWifi() {
        tv_tips.text = "扫描中……"
        tv_tips.visibility = View.VISIBLE
        if (checkWifiReady()) {
            wifiUtil.startScan()
        }
    }

    /**
     * Request code 0 is matched in onRequestPermissionsResult.
     */
    private fun requestLocationPermission() {
        ActivityCompat.requestPermissions(this@WifiActivity, LOCATION_PERMISSIONS, 0)
    }

    /**
     * Request code 1 is the location settings screen opened from the status row; on return the
     * readiness checks run again and, if they pass, a scan starts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (checkWifiReady()) {
                scanWifi()
            }
        }
    }

    /**
     * Builds the list with one header item, wires pull-to-refresh to scanWifi, starts the first
     * scan, loads the remote config for the optional card, and sends two count requests to
     * ApiClient.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_wifi)
        //状态栏透明
        val window = window
        // Both translucent flags let content draw under the status and navigation bars;
        // StatusBarUtils then sets the status bar to the primary colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        StatusBarUtils.setColor(this, resources.getColor(R.color.colorPrimary))

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // Posts -1 on the "show_dot" LiveEventBus channel, which other screens can observe.
        com.jeremyliao.liveeventbus.LiveEventBus.get("show_dot", Int::class.java).post(-1)
        //set recyclerView
        rv_result.layoutManager = LinearLayoutManager(this)
        rv_result.adapter = adapter
        // The header is created here in the scanning state; later code finds it with firstOrNull
        // on the item type, so it must stay the only WifiHeadItem in the adapter.
        dslItem(
            adapter,
            WifiHeadItem()
        ) {
            itemIsGroupHead = true
            itemGroupExtend = true
            setHeaderVisible(false)
            setTitle("正在扫描")
            setTips("请耐心等待")
            setConnected(false)
            // Stops the radar animation when the header row leaves the window; onItemBind starts
            // it again on each bind.
            onItemViewDetachedFromWindow = { itemHolder: DslViewHolder ->
                val camear = itemHolder.v<RadarWaveView>(R.id.radar_view)
                camear?.stopWaves()
            }
        }
        sw_ref.setOnRefreshListener {
            scanWifi()
        }
        scanWifi()

        // The card stays hidden when the config has no wifilct entry; otherwise it is shown and
        // its click handler reads wifilct each time it runs.
        AppConfig.getInstanc().getConfigAsync(
            {
                it.run {
                    if (wifilct == null) {
                        cv_tx.visibility = View.GONE
                    } else {
                        cv_tx.visibility = View.VISIBLE
                        tv_tx_wifi.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // A CountAppBean is wrapped in a one-element JSON array, e.g.
                                // "[{...}]", and sent; success only logs and failure is ignored.
                                val countBean = CountAppBean(60, 1, 0)
                                val count01 = countHelper.toJson(countBean)
                                val k_ = "[" + count01 + "]"
                                ApiClient.request(k_, {
                                    app.common.Logger.logDebug(logTag, "wifi free is update")
                                }, {
                                })
                                // An installed package with no launch intent is handled like a
                                // missing app: a toast, then the APK download or install path.
                                if (AppUtil.isAppInstalled(this@WifiActivity, wifilct?.pkg)) {
                                    val it = packageManager.getLaunchIntentForPackage(wifilct?.pkg ?: "")
                                    if (it == null) {
                                        //安装
                                        Toast.makeText(this@WifiActivity, "打开失败", Toast.LENGTH_SHORT).show()
                                        installApk(wifilct?.hash, wifilct?.durl)
                                    } else {
                                        //启动
                                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        startActivity(it)
                                    }
                                } else {
                                    // Only the not-installed path checks the downloading flag; the
                                    // installed-but-not-launchable path above calls installApk
                                    // without checking it.
                                    if (downloading) {
                                        com.blankj.utilcode.utils.ToastUtils.showShortToast(this@WifiActivity, "正在下载中，请稍后")
                                    } else
                                        installApk(wifilct?.hash, wifilct?.durl)
                                }
                            }
                        })
                    }

                }
            },
            {
            }
        )
        // Sends two more count requests on every onCreate, one for each bean, in the same
        // one-element JSON array form as the card click.
        val countBean0 = CountAppBean(60, 0, 1)
        val count0 = countHelper.toJson(countBean0)
        val k_ = "[" + count0 + "]"
        ApiClient.request(k_, {
            app.common.Logger.logDebug(logTag, "wifi free is update")
        }, {

        })

        val countBean1 = CountAppBean(61, 0, 1)
        val count1 = countHelper.toJson(countBean1)
        val k_1 = "[" + count1 + "]"
        ApiClient.request(k_1, {
            app.common.Logger.logDebug(logTag, "wifi clean is update")
        }, {

        })
    }

    /**
     * A denied permission only shows a toast and sends no new request; that happens on the next
     * call to checkWifiReady.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            0 -> {
                // Granted means no entry is denied; an empty result array also counts as granted,
                // and checkWifiReady then checks the real permission state again.
                val granted = !grantResults.any {
                    it != PackageManager.PERMISSION_GRANTED
                }
                if (granted) {
                    if (checkWifiReady()) {
                        scanWifi()
                    }
                } else {
                    Toast.makeText(this@WifiActivity, "获取权限失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Home starts MainActivity and finishes this one with a fade; the add item opens WifiAddPopup
     * with no SSID given, for entering a network by hand.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            return true
        } else if (item?.itemId == R.id.action_add_wifi) {
            val popupView: BasePopupView = WifiAddPopup(this, wifiUtil)
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asCustom(popupView)
            popupView.show()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Releases the WifiUtil so its callbacks no longer reach this activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        wifiUtil.release()
    }

    /**
     * Rebuilds the header's sub-list from a scan. The connected network is moved into the header
     * with its signal level and removed from the list. Example: results A, B, C with B connected
     * give a header showing B and rows A and C. If nothing is left, a LoadMoreItem in state 1
     * shows the "no Wi-Fi found nearby, pull to search again" prompt.
     */
    private fun updateScanResults(results: List<ScanResult>) {
        if (sw_ref.isRefreshing) {
            sw_ref.isRefreshing = false
        }
        tv_tips.visibility = View.GONE
        //如果wifi是开启的状态则重新刷新了数据
        if (checkWifiReady()) {
            // The connected SSID is read once before the list is rebuilt, so the header and the
            // list removal use the same value.
            val conName = wifiUtil.connectedSsid
            // The list from filterScanResults is changed below through iterator.remove, so it has
            // to be mutable.
            val temp = wifiUtil.filterScanResults(results)
            adapter.changeDataItems {
                it.firstOrNull { item ->
                    item is WifiHeadItem
                }?.run {
                    val t_ = this as WifiHeadItem
                    t_.itemSubList.clear()
                    // For a not-connected header the signal level is left at its previous value;
                    // it only shows when the header is connected.
                    if (ignoredSsids.contains(conName)) {
                        t_.setTitle("未连接")
                        t_.setTips("请选择一个wifi连接")
                        t_.setConnected(false)
                    } else {
                        t_.setTitle("已连接")
                        t_.setConnected(true)
                        t_.setTips(conName)
                        // Every scan entry whose SSID equals the connected name is removed, so
                        // duplicate access points of that network all disappear, and the header
                        // keeps the level of the last one found.
                        val iterator = temp.iterator()
                        while (iterator.hasNext()) {
                            val rs = iterator.next()
                            if (conName == rs.SSID) {
                                t_.setSignalLevel(
                                    WifiManager.calculateSignalLevel(
                                        rs.level,
                                        5
                                    )
                                )
                                iterator.remove()
                            }
                        }
                    }
                    // Checked after the connected network is removed, so a scan that found only
                    // the connected network still shows the empty prompt.
                    if (temp.isNullOrEmpty()) {
                        t_.itemSubList.add(LoadMoreItem(1))
                    } else {
                        temp.forEach {
                            t_.itemSubList.add(WifiItem().apply {
                                setSsidText(it.SSID)
                                itemData = it
                            })
                        }
                    }
                    adapter.notifyItemChanged(t_)
                }
            }
        }
    }

    /**
     * 0 代表wifi没打开，1代表位置没打开
     */
    private fun showStatusItems(type: Int = 0) {
        if (sw_ref.isRefreshing) {
            sw_ref.isRefreshing = false
        }
        tv_tips.visibility = View.GONE
        // Type 0 means Wi-Fi off and type 1 means location off. The header loses its connected
        // state and its list is replaced with one error row, whose button retries the readiness
        // checks (type 0) or opens the location settings with request code 1 (type 1).
        scanResults.clear()
        adapter.changeDataItems {
            it.firstOrNull { item ->
                item is WifiHeadItem
            }?.run {
                val t_ = this as WifiHeadItem?
                t_?.let { it1 ->
                    it1.setTitle(if (type == 0) "WiFi未开启" else "定位未开启")
                    it1.setTips(if (type == 0) "请打开WiFi，获取更多免费WiFi" else "请打开定位，获取更多WiFi信息")
                    it1.setConnected(false)
                    // removeAll with an always-true condition empties the sub-list, so only the
                    // error row remains.
                    it1.itemSubList.removeAll { true }
                    it1.itemSubList.add(DslAdapterItem().apply {
                        // An itemSpanCount of -1 is DslAdapter's setting for letting the row span
                        // the full width.
                        itemSpanCount = -1
                        itemLayoutId = R.layout.item_wifi_err
                        itemBind = { itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem ->
                            itemHolder.tv(R.id.tv_name).text =
                                if (type == 0) "WiFi开关没开启" else "请打开定位"
                            itemHolder.tv(R.id.tv_tips).text =
                                if (type == 0) "请打开WiFi，获取更多免费WiFi" else "android 6.0 及以上需要打开定位，才能获取WiFi信息"
                            itemHolder.tv(R.id.tv_open).setOnClickListener {
                                if (type == 0) {
                                    //打开wifi
                                    if (checkWifiReady()) {
                                        scanWifi()
                                    }
                                } else {
                                    val intent =
                                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                    startActivityForResult(intent, 1)
                                }
                            }
                        }
                    })
                    adapter.notifyItemChanged(it1)
                }
            }
        }
    }

    /**
     * Marks the header connected with the given SSID without touching the network list; it does
     * nothing unless checkWifiReady passes.
     */
    private fun markConnectedSsid(conName: String?) {
        if (checkWifiReady()) {
            adapter.changeDataItems {
                it.firstOrNull { item ->
                    item is WifiHeadItem
                }?.run {
                    val t_ = this as WifiHeadItem
                    t_.setConnected(true)
                    t_.setTitle("已连接")
                    t_.setTips(conName)
                    adapter.notifyItemChanged(t_)
                }
            }
        }
    }

    /**
     * 显示wifi的头部
     */
    inner class WifiHeadItem : DslAdapterItem() {
        /**
         * The header's fields are only drawn in onItemBind, so callers call
         * adapter.notifyItemChanged after the setters to redraw.
         */
        private var title: String = ""
        private var tips: String? = null
        private var connected = false
        /**
         * Starts at 4, the top level that WifiManager.calculateSignalLevel returns with 5 levels,
         * so a connected header shows the high-signal icon until a scan sets the level.
         */
        private var signalLevel = 4

        init {
            itemLayoutId = R.layout.item_wifi_hear
        }

        fun setTitle(title: String) {
            this.title = title
        }

        fun setSignalLevel(level: Int) {
            signalLevel = level
        }

        fun setTips(tips: String?) {
            this.tips = tips
        }

        fun setConnected(connected: Boolean) {
            this.connected = connected
        }

        fun setHeaderVisible(headerVisible: Boolean) {}
        fun isConnected() = connected
        /**
         * Redraws title, tips, signal icon and the connected-only sections from the fields, and
         * sets click handlers for info, speed test and clean again on each bind.
         */
        override fun onItemBind(itemHolder: DslViewHolder, p: Int, adapterItem: DslAdapterItem) {
            super.onItemBind(itemHolder, p, adapterItem)
            itemHolder.tv(R.id.tv_name).text = title
            itemHolder.tv(R.id.tv_tips).text = tips
            val iv =
                itemHolder.v<RadarWaveView>(R.id.radar_view)
            // Restarted on every bind; the detach callback set in onCreate stops the animation.
            iv.startWaves()
            val ivl = itemHolder.img(R.id.iv_state)
            //设置图
            if (signalLevel <= 2) {
                // Levels 0–2 use the low icon, 3 the medium icon and 4 the high icon; a value
                // above 4 would leave the previous image.
                ivl.setImageDrawable(ivl.context.resources.getDrawable(R.drawable.ic_wifi_l))
            } else if (signalLevel <= 3) {
                ivl.setImageDrawable(ivl.context.resources.getDrawable(R.drawable.ic_wifi_n))
            } else if (signalLevel <= 4) {
                ivl.setImageDrawable(ivl.context.resources.getDrawable(R.drawable.ic_wifi_h))
            }
            // The signal icon, the middle row and the bottom row are shown only when the header is
            // marked connected.
            if (connected) {
                ivl.visibility = View.VISIBLE
            } else {
                ivl.visibility = View.GONE
            }
            val ll_mid = itemHolder.v<LinearLayout>(R.id.ll_mid)
            ll_mid.visibility = if (connected) View.VISIBLE else View.GONE

            itemHolder.click(R.id.ll_info, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (isConnected()) {
                        // The info popup is built from the live connection: the current SSID, the
                        // RSSI turned into a level from 0 to 4, and the IP address, MAC address
                        // and cipher from WifiCipherHelper. Nothing happens if getWifiInfo returns
                        // null.
                        val info1 = wifiUtil.connectionState.getWifiInfo()
                        info1?.apply {
                            val connectInfo = WifiConnectInfo(
                                wifiUtil.connectedSsid,
                                WifiManager.calculateSignalLevel(this.rssi, 5),
                                true
                            ).apply {
                                ipAddress = WifiCipherHelper.getIpAddress()
                                macAddress = WifiCipherHelper.getMacAddress()
                                cipherType = WifiCipherHelper.getConnectedCipher()
                            }
                            val popupView: BasePopupView = WifiInfoPopup(
                                this@WifiActivity,
                                wifiUtil,
                                connectInfo
                            )
                            XPopup.Builder(this@WifiActivity)
                                .isDestroyOnDismiss(true)
                                .dismissOnTouchOutside(false)
                                .hasShadowBg(true)
                                .setPopupCallback(object : SimpleCallback() {
                                    override fun onDismiss() {
                                    }

                                    override fun beforeShow() {
                                    }

                                })
                                .asCustom(popupView)
                            popupView.show()
                        }
                    }
                }
            })
            //测速
            itemHolder.click(R.id.ll_speed, object : View.OnClickListener {
                // Starts SpeedActivity from the clicked view's context.
                override fun onClick(v: View?) {
                    v?.run {
                        context?.startActivity(Intent(context, SpeedActivity::class.java))
                    }
                }

            })
            // Reports the clean count with the same one-element JSON array form used in onCreate,
            // then opens WifiCleanActivity.
            itemHolder.click(R.id.btn_clean, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val countBean1 = CountAppBean(61, 1, 0)
                    val count1 = countHelper.toJson(countBean1)
                    val k_1 = "[" + count1 + "]"
                    ApiClient.request(k_1, {
                        app.common.Logger.logDebug(logTag, "wifi clean is update")
                    }, {

                    })
                    v?.run {
                        context?.startActivity(Intent(context, WifiCleanActivity::class.java))
                    }
                }
            })
            itemHolder.v<LinearLayout>(R.id.ll_bottom).visibility = if (connected) View.VISIBLE else View.GONE
        }

    }

    /**
     * wifi 列表的item
     */
    inner class WifiItem : DslAdapterItem() {
        /**
         * Holds the SSID shown in the row; the click handlers read the full ScanResult from
         * itemData.
         */
        private var ssidText: CharSequence? = null

        /**
         * Sets a 1 dp bottom inset drawn in light grey between the rows, using DslAdapter's
         * decoration fields.
         */
        init {
            itemLayoutId = R.layout.item_wifi
            onlyDrawOffsetArea = false
            itemBottomInsert = dpi * 1
            itemDecorationColor = Color.parseColor("#D5D5D5")
        }

        public fun setSsidText(text: CharSequence?) {
            ssidText = text
        }

        /**
         * Sets the row's signal icon and lock badge and its tap handlers from the ScanResult in
         * itemData; if itemData is not a ScanResult, only the name is set.
         */
        override fun onItemBind(itemHolder: DslViewHolder, p: Int, adapterItem: DslAdapterItem) {
            super.onItemBind(itemHolder, p, adapterItem)
            val tv = itemHolder.tv(R.id.tv_name)
            tv.text = ssidText
            val iv = itemHolder.img(R.id.iv_state)
            //设置图
            if (itemData is ScanResult) {
                val result = itemData as ScanResult
                // The cipher type is read from the capabilities string and decides below whether
                // tapping connects at once or asks for credentials first.
                val e = WifiCipherHelper.getCipherType(result.capabilities)
                //信号强度
                val level = WifiManager.calculateSignalLevel(
                    result.level,
                    5
                )
                //设置图
                if (level <= 2) {
                    iv.setImageResource(R.drawable.ic_wifi_l)
                } else if (level <= 3) {
                    iv.setImageResource(R.drawable.ic_wifi_n)
                } else if (level <= 4) {
                    iv.setImageResource(R.drawable.ic_wifi_h)
                }
                // An open network connects right away with no password. A secured network uses its
                // saved configuration if WifiUtil has one, or else opens WifiAddPopup so the user
                // can enter a password.
                when (e) {
                    WifiCipher.WIFICIPHER_NOPASS -> {
                        itemHolder.img(R.id.iv_sync).visibility = View.GONE
                        itemHolder.click(R.id.cl, object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // wifi连接
                                wifiUtil.connect(result.SSID, null, WifiCipher.WIFICIPHER_NOPASS, "")
                                Toast.makeText(this@WifiActivity, "正在连接${result.SSID}", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        })
                    }
                    else -> {
                        // The lock icon is shown for every network that is not open.
                        itemHolder.img(R.id.iv_sync).visibility = View.VISIBLE
                        itemHolder.click(R.id.cl, object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // The saved configuration is looked up when the row is tapped, not
                                // when it is bound, so a network saved after binding is found.
                                val conf = wifiUtil.connectionState.getConfiguration(result.SSID)
                                if (null == conf) {
                                    val popupView: BasePopupView =
                                        WifiAddPopup(this@WifiActivity, wifiUtil, result.SSID, e)
                                    XPopup.Builder(this@WifiActivity)
                                        .isDestroyOnDismiss(true)
                                        .dismissOnTouchOutside(false)
                                        .asCustom(popupView)
                                    popupView.show()
                                } else {
                                    // Storing the popup in connPopup lets the status callbacks on
                                    // WifiUtil update it while it is showing.
                                    connPopup = WifiConnPopup(
                                        v.context,
                                        wifiUtil,
                                        result.SSID,
                                        e,
                                        conf
                                    )
                                    val popupView: BasePopupView? = connPopup
                                    XPopup.Builder(v.context)
                                        .isDestroyOnDismiss(true)
                                        .dismissOnTouchOutside(false)
                                        .hasShadowBg(false)
                                        .setPopupCallback(object : SimpleCallback() {
                                            override fun onDismiss() {
                                            }

                                            override fun beforeShow() {
                                            }

                                        })
                                        .asCustom(popupView)
                                    popupView?.show()
                                }
                            }
                        })

                    }
                }
                // The info popup for a listed network is built from scan data only, marked not
                // connected, with the level and cipher worked out above.
                itemHolder.click(
                    R.id.iv_info,
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val connectInfo = WifiConnectInfo(
                                result.SSID,
                                level,
                                false
                            ).apply {
                                cipherType = e
                            }
                            val popupView: BasePopupView = WifiInfoPopup(
                                this@WifiActivity,
                                wifiUtil,
                                connectInfo
                            )
                            XPopup.Builder(this@WifiActivity)
                                .isDestroyOnDismiss(true)
                                .dismissOnTouchOutside(false)
                                .hasShadowBg(true)
                                .setPopupCallback(object : SimpleCallback() {
                                    override fun onDismiss() {
                                    }

                                    override fun beforeShow() {
                                    }

                                })
                                .asCustom(popupView)
                            popupView.show()
                        }
                    }
                )
            }
        }


    }

    /**
     * State 0 shows the loading view and state 1 the "no Wi-Fi found" prompt; state 2 shows the
     * end view. The header uses state 0 while it waits for a scan and state 1 when a scan finds
     * nothing.
     */
    inner class LoadMoreItem(private var state: Int = 0) :
        DslAdapterItem() {
        init {
            itemLayoutId = R.layout.view_load_more
        }

        override fun onItemBind(
            itemHolder: DslViewHolder,
            p: Int,
            adapterItem: DslAdapterItem
        ) {
            super.onItemBind(itemHolder, p, adapterItem)
            // Any other state leaves the three views as they were.
            when (state) {
                0 -> {
                    itemHolder.v<View>(R.id.load_more_loading_view).visibility =
                        View.VISIBLE
                    itemHolder.v<View>(R.id.load_more_load_fail_view).visibility =
                        View.GONE
                    itemHolder.v<View>(R.id.load_more_load_end_view).visibility =
                        View.GONE
                }
                1 -> {
                    itemHolder.v<View>(R.id.load_more_loading_view).visibility =
                        View.GONE
                    itemHolder.v<View>(R.id.load_more_load_fail_view).visibility =
                        View.VISIBLE
                    itemHolder.v<View>(R.id.load_more_load_end_view).visibility =
                        View.GONE
                    itemHolder.tv(R.id.tv_prompt).setText("附近没有搜索到wifi，请下拉重新搜索")
                }

                2 -> {
                    itemHolder.v<View>(R.id.load_more_loading_view).visibility =
                        View.GONE
                    itemHolder.v<View>(R.id.load_more_load_fail_view).visibility =
                        View.GONE
                    itemHolder.v<View>(R.id.load_more_load_end_view).visibility =
                        View.VISIBLE
                }
            }
        }

    }

    /**
     * Clears the downloading flag when the broadcast arrives with a non-null context and intent,
     * then lets DownReceiver handle the rest.
     */
    inner class Receiver : DownReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (context != null && intent != null) {
                this@WifiActivity.downloading = false
            }
            super.onReceive(context, intent)
        }
    }

    /**
     * Passed to every DownloadManager2.download call made from this activity, so each download's
     * broadcast reaches the downloading flag.
     */
    private val downReceiver = Receiver()

    /**
     * Does nothing for an empty URL or an empty derived file name. An existing "<name>.apk" in the
     * download folder is installed if its MD5 matches the given hash in lower case; otherwise it
     * is deleted and downloaded again, as is a missing file.
     */
    private fun installApk(md5: String?, url: String?) {
        if (!TextUtils.isEmpty(url)) {
            // The file name comes from the URL through DownloadManager2.getFileName, so the same
            // URL always maps to the same local file.
            val pkg = DownloadManager2.getFileName(url)
            val dir = FileSizeFormatter.getDownloadPath(this@WifiActivity)
            if (TextUtils.isEmpty(pkg)) {
                return
            }

            val file = File(dir, "${pkg}.apk")

            if (file.exists()) {
                //检测md5是否一致
                val fileMD5 = FileSizeFormatter.getFileHash(file, "MD5")

                // The expected hash is lower-cased before the comparison; the file hash from
                // FileSizeFormatter is compared exactly as it comes back.
                val sMD5 = md5?.toLowerCase()
                if (fileMD5.equals(sMD5)) {
                    //校验成功
                    FileSizeFormatter.installApk(this@WifiActivity, file)
                } else {
                    //刪除，重新下载
                    file.delete()
                    Toast.makeText(
                        this@WifiActivity,
                        "已为您准备，请稍后",
                        Toast.LENGTH_SHORT
                    ).show()
                    // The flag is set before the download starts, so a second tap during the
                    // download hits the "please wait" toast.
                    downloading = true

                    DownloadManager2.download(
                        this@WifiActivity,
                        url,
                        "${pkg}.apk",
                        downReceiver
                    )
                }
            } else {
                // In this branch the flag is set before the toast, while the hash-mismatch branch
                // sets it after; either way it is set before the download call.
                downloading = true
                //下载
                Toast.makeText(
                    this@WifiActivity,
                    "已为您准备，请稍后",
                    Toast.LENGTH_SHORT
                ).show()
                DownloadManager2.download(
                    this@WifiActivity,
                    url,
                    "${pkg}.apk",
                    downReceiver
                )
            }
        }
    }

    /**
     * Fades the toolbar background in as the app bar collapses. Example: totalScrollRange 300 and
     * offset -250 leave scrollHeight 50; with a toolbar height of 100, hF = |100 − 50| / 100 =
     * 0.5, so alpha is 127. While scrollHeight is at least the toolbar height, alpha stays 0.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener =
        AppBarLayout.OnOffsetChangedListener { app, i ->
            val scrollHeight = app.totalScrollRange - Math.abs(i)
            // The toolbar is checked for null because the listener can run when the synthetic view
            // lookup returns no toolbar.
            val toolbar = this@WifiActivity.toolbar
            if (toolbar != null) {
                // Integer subtraction is done before the float division; with a toolbar height of
                // 0 the division gives NaN or infinity, but that value only reaches the else
                // branch when scrollHeight is negative.
                val hF = (Math.abs(toolbar.height - scrollHeight) / toolbar.height.toFloat())
                if (scrollHeight >= toolbar.height) {
                    toolbar.background?.alpha = 0
                } else {
                    toolbar.background?.alpha = (255 * hF).toInt()
                }
            }
        }

    companion object {
        /**
         * Both location permissions are requested together and must both be granted, since
         * hasLocationPermissions fails on either one.
         */
        private val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }
}
