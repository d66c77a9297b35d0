package com.misaren.cleaner.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast
import app.common.Logger

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTBannerAd
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.SimpleCallback
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import com.misaren.cleaner.MyApp
import com.misaren.cleaner.ad.AdSdkManager
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.AppConfig
import com.misaren.cleaner.bean.CountAppBean
import com.misaren.cleaner.download.DownloadUtils
import com.misaren.cleaner.net.EnvC
import com.misaren.cleaner.service.ScanJob
import com.misaren.cleaner.net.ApiClient
import com.misaren.cleaner.utils.AppUtil
import com.misaren.cleaner.utils.StatusBarUtils
import com.misaren.cleaner.widget.DownBottomPopup
import com.misaren.cleank.R
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_web.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class WebActivity : BaseActivity() {

    /**
     * Used only to turn a CountAppBean into JSON for the update count request in handleIntent.
     */
    private val apiClient: Gson by lazy { Gson() }

    /**
     * adNative and adSlot are set up in onCreate and used only by loadTtBanner.
     */
    private var adNative: TTAdNative? = null
    private var adSlot: AdSlot? = null
    private var bannerView: UnifiedBannerView? = null

    /**
     * Both default to true and are overwritten from Intent extras on every handleIntent call that
     * has data; toHome is read later by exitToHome.
     */
    private var noAd = true
    private var toHome = true



    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
        setStatusBarColor(resources.getColor(R.color.colorPrimary))
        // Created once, so every share tap writes the WebView's current URL into the same
        // clipboard.
        val clipboard = MyApp.context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        //分享
        iv_share.setOnClickListener { v ->
            val clip: ClipData = ClipData.newPlainText("shareUrl", wv_main?.url)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, "网址复制成功", Toast.LENGTH_LONG).show()
        }
        // Same logic as onKeyDown: step back through the WebView history first, and leave only
        // when there is none.
        iv_back.setOnClickListener {
            if (wv_main.canGoBack()) {
                wv_main.goBack()
            } else {
                exitToHome()
            }
        }
        iv_close.setOnClickListener {
            exitToHome()
        }
        //刷新
        iv_ret.setOnClickListener {
            wv_main.reload()
        }

        wv_main.run {
            settings.run {
                // Lets pages served over https load subresources over http in compatibility mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
                setGeolocationEnabled(true)
                useWideViewPort = true
                loadWithOverviewMode = true
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                cacheMode = WebSettings.LOAD_DEFAULT
                setDomStorageEnabled(true)
                databaseEnabled = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                // Images start off; onPageStarted keeps them off and onPageFinished switches them
                // back on, so images load after the page text.
                loadsImagesAutomatically = false
            }
            // pageClient and chromeClient are property initializers that run when the activity
            // object is built, so they already exist here even though they appear later in the
            // class.
            webViewClient = pageClient
            webChromeClient = chromeClient
        }

        // The ClipDrawable shows the colour from the left edge in proportion to the bar's
        // progress, so progress 40 fills 40 percent of the width.
        val progressDrawable = ClipDrawable(ColorDrawable(resources.getColor(R.color.colorPrimary)), Gravity.LEFT, ClipDrawable.HORIZONTAL)
        pb.progressDrawable = progressDrawable
        wv_main.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            Logger.logDebug(logTag, "url " + url)
            Logger.logDebug(logTag, "userAgent " + userAgent)
            Logger.logDebug(logTag, "contentDisposition " + contentDisposition)
            Logger.logDebug(logTag, "mimeType " + mimeType)
            Logger.logDebug(logTag, "contentLength " + contentLength)
            // Filename is taken in order from Content-Disposition, then from the URL through
            // DownloadUtils, then from the time.
            val filename = if (!TextUtils.isEmpty(contentDisposition)) {
                if (contentDisposition?.contains("filename=") == true) {
                    // Takes the value after the first "filename=" up to the next ";", without
                    // surrounding quotes, so "attachment; filename=\"a.apk\"" gives "a.apk".
                    contentDisposition.substring(contentDisposition.indexOf("filename=") + 9)
                        .substringBefore(";").trim().trim('"')
                } else {
                    ""
                }
            } else {
                ""
            }
            val newfilename = if (TextUtils.isEmpty(filename)) {
                DownloadUtils.getFileName(url) ?: ""
            } else {
                filename
            }
            // With no usable name, this falls back to the current millisecond count, such as
            // "1234567890123".
            val newfilename2 = if (TextUtils.isEmpty(newfilename)) {
                System.currentTimeMillis().toString()
            } else {
                newfilename
            }
            // An APK MIME type forces the extension, so "1234567890123" becomes
            // "1234567890123.apk", while "a.apk" stays unchanged.
            val newfilename3 = if (!TextUtils.isEmpty(mimeType) && mimeType == "application/vnd.android.package-archive"
                && !newfilename2.endsWith(".apk")
            ) {
                "$newfilename2.apk"
            } else {
                newfilename2
            }
            Logger.logDebug(logTag, "fileName $newfilename3")
            // The download popup cannot be closed with the back key, so the user has to choose
            // inside it.
            XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .asCustom(DownBottomPopup(this,url,mimeType,newfilename3,contentLength))
                .show()
        })
        adNative = AdSdkManager.get().createAdNative(this)
        adSlot = AdSlot.Builder()
            .setCodeId("YOUR_TT_BANNER_CODE_ID")
            .setSupportDeepLink(true)
            .setImageAcceptedSize(640, 100)
            .build()
        val adSlot1 = AdSlot.Builder()
            .setCodeId("YOUR_TT_CODE_ID")
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .build()
        val map = hashMapOf<String, String>()
        map["tag_b1"] = "value_b1"
        map["tag_b2"] = "value_b2"
        // The GDT banner puts itself into fl_ad_top only after it receives an ad, first clearing
        // any view already there, such as a TT banner.
        bannerView = UnifiedBannerView(this, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID", object : UnifiedBannerADListener {
            override fun onNoAD(e: AdError) {

            }

            override fun onADReceive() {
                Logger.logDebug(logTag, "加载成功")
                bannerView?.run {
                    if (fl_ad_top.childCount > 0) {
                        fl_ad_top.removeAllViews()
                    }
                    fl_ad_top.addView(this)
                }
            }

            override fun onADExposure() {

            }

            override fun onADClosed() {

            }

            override fun onADLeftApplication() {

            }

            override fun onADOpenOverlay() {

            }

            override fun onADCloseOverlay() {
            }

            override fun onADClicked() {
            }
        }, map)
        bannerView?.setRefresh(30)
        // Runs last, so the WebView has its settings and clients before any URL is loaded.
        handleIntent(intent)
    }

    private val pageClient: WebViewClient = object : WebViewClient() {
        // Cancelling the handler stops the load of any page with a certificate error instead of
        // continuing.
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Only the first page start in this activity's life stops the load and reloads it,
            // because isReloadPending is set here and never cleared in this class.
            if (!isReloadPending){
                isReloadPending = true
                view?.run {
                    stopLoading()
                    reload()
                }
            }
            view?.run {
                if (settings.loadsImagesAutomatically) {
                    settings.loadsImagesAutomatically = false
                }
            }
            // The title shows the raw URL while loading and is replaced by the page title in
            // onPageFinished.
            pb.visibility = View.VISIBLE
            tv_title.text = url
            // JavaScript is turned off for hosts that contain the listed domain and on for all
            // others; the setting is chosen again at each page start.
            try {
                view?.settings?.run {
                    javaScriptEnabled = !AppUtil.getHost(url).contains("eastday.com")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // This checks the requested URL for tel:, sms: and mailto:; a match is handed to
            // another app and the load is consumed even when no app can handle it.
            request?.url?.toString()?.run {
                if (contains("tel:") || contains("sms:") || contains("mailto:")) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(this@run)
                        })
                    }catch (e: ActivityNotFoundException) { }
                    return true
                }
            }
            // AppUtil.shouldOverride gets the next chance to take the URL, after the tel, sms and
            // mailto check.
            if (AppUtil.shouldOverride(view, request?.url?.toString())) {
                return true
            }
            // On API 21 and above, the URL is loaded into this same WebView and true is returned,
            // so links open here and not in an outside browser.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view?.loadUrl(request?.url.toString())
                true
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        }

        // Hides the progress bar and enables image loading, undoing the settings applied in
        // onPageStarted.
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            pb.visibility = View.GONE
            tv_title.text = view?.title
            view?.run {
                if (!settings.loadsImagesAutomatically) {
                    settings.loadsImagesAutomatically = true
                }
            }
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // newProgress runs from 0 to 100, which fits the bar's default maximum.
            pb.progress = newProgress
        }

        // Asks the user in a confirm popup; only the confirm button calls the callback, and
        // cancelling leaves the request unanswered.
        override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
            XPopup.Builder(this@WebActivity)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onCreated() {
                        Logger.logDebug("tag", "弹窗创建了")
                    }

                    override fun onShow() {
                        Logger.logDebug("tag", "onShow")
                    }

                    override fun onDismiss() {
                    }

                    override fun onBackPressed(): Boolean {
                        return false
                    }

                })
                .asConfirm("提示", "是否允许网页定位", "取消", "确定", OnConfirmListener {
                    // Grants location to this origin with retain set to false, so the WebView does
                    // not remember the choice.
                    callback?.invoke(origin, true, false)
                }, null, false).show()
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }
    }

    /**
     * The back key is always consumed: it moves back in the history or leaves through exitToHome,
     * and never falls through to the default finish.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wv_main.canGoBack()) {
                wv_main.goBack()
            } else {
                exitToHome()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed after super.onDestroy, once the activity is being torn down.
        wv_main.destroy()
    }

    /**
     * Opens MainActivity first when toHome is set, then finishes with a fade animation.
     */
    private fun exitToHome() {
        if (toHome) {
            startActivity(Intent(this@WebActivity, MainActivity::class.java))
        }
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * A new Intent sent to this running activity is handled like the first one and can load a new
     * URL.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        wv_main.onResume()
    }

    /**
     * Pausing happens in onStop, and onResume is its counterpart.
     */
    override fun onStop() {
        super.onStop()
        wv_main.onPause()
    }

    /**
     * Guards the single stop-and-reload in onPageStarted.
     */
    private var isReloadPending = false
    /**
     * Asks the GDT banner for a new ad; the listener in onCreate puts it on screen.
     */
    private fun reloadBannerAdView() {
        bannerView?.loadAD()
    }
    private fun loadTtBanner() {
        adNative?.loadBannerAd(adSlot, object : TTAdNative.BannerAdListener {
            /**
             * 请求广告失败
             *
             * @param code    错误码
             * @param message 错误信息
             */
            override fun onError(code: Int, message: String?) {
                Logger.logDebug(logTag, "加载失败，eCode=" + message)
            }

            override fun onBannerAdLoad(ad: TTBannerAd?) {
                ad?.run {
                    // When fl_ad_top already holds a view, it is cleared and the GDT banner is
                    // destroyed, so only the TT banner stays.
                    if (fl_ad_top?.childCount!! > 0) {
                        fl_ad_top?.removeAllViews()
                        this@WebActivity.bannerView?.destroy()
                    }
                    setShowDislikeIcon(object : TTAdDislike.DislikeInteractionCallback {
                        override fun onCancel() {
                            Logger.logDebug(logTag, "onCancel")
                        }

                        // Choosing a dislike reason removes the banner and leaves the slot empty.
                        override fun onSelected(position: Int, value: String?) {
                            fl_ad_top?.removeAllViews()
                        }
                    })
                    setSlideIntervalTime(10)
                    // this.bannerView is the TT ad's own view, added at the width and height from
                    // createAdLayoutParams.
                    fl_ad_top?.addView(this.bannerView, createAdLayoutParams())
                }

            }
        })
    }

    //创建适合当前屏幕宽度的广告宽高参数
    //created ad width height layoutParams for current screen width
    private fun createAdLayoutParams(): FrameLayout.LayoutParams {
        // Keeps the slot's 640 by 100 ratio at full screen width: a 1080 px wide screen gives 1080
        // / 6.4 = 168.75, rounded to 169 px high.
        val screenSize = Point()
        val display = windowManager.defaultDisplay
        display.getSize(screenSize)
        val widthPx = screenSize.x
        return FrameLayout.LayoutParams(widthPx, Math.round(widthPx / (640 / 100f)))
    }

    private fun setStatusBarColor(color: Int) {
        StatusBarUtils.setColor(this@WebActivity, color)
        toolbar.setBackgroundColor(color)
    }

    /**
     * Does nothing for a null Intent or one without data, so the extras are read only when a URL
     * may follow.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        if (intent.data == null) {
            return
        }
        var newurl = ""
        // Starts ScanJob with scanState 0 each time an Intent with data arrives.
        val scanIntent = Intent(this@WebActivity, ScanJob::class.java)
        scanIntent.putExtra("scanState", 0)
        startService(scanIntent)
        noAd = intent.getBooleanExtra("noAD", true)
        toHome = intent.getBooleanExtra("toHome", true)

        // A non-zero update id is sent as a one-element JSON array of CountAppBean(id, 1, 0), and
        // the result is only logged.
        val id = intent.getIntExtra("update", 0)
        if (id != 0) {
            val body = apiClient.toJson(CountAppBean(id, 1, 0))
            ApiClient.request("[$body]",
                { result ->
                    Logger.logDebug(logTag, "search is update")
                },
                { error ->
                    Logger.logDebug(logTag, "search is fail $error")
                }
            )
        }
        intent.data?.let {
            val scheme = it.scheme
            val host = it.host
            val path = it.path
            val query = it.query

            when (scheme) {
                "http", "https" -> {
                    newurl = it.toString()
                }
                "cleank" -> { // 自定义scheme

                    if ("action" == host && "/search" == path) {
                        if(!TextUtils.isEmpty(it.getQueryParameter("key_url"))){
                            newurl = it.getQueryParameter("key_url")?: ""
                        }
                    }
                }
                else -> {}
            }
        }
        Logger.logDebug(logTag, newurl)
        AppConfig.getInstanc().getConfigAsync({
            if (!TextUtils.isEmpty(newurl)) {
                if (AppUtil.isUrl(newurl)) {
                    if (newurl.startsWith("http")) {
                        wv_main.loadUrl(newurl)
                    } else {
                        wv_main.loadUrl("http://$newurl")
                    }
                } else {
                    if (it == null) {
                        wv_main?.loadUrl(EnvC.getInstance().urlFromJNI(7) + newurl)
                    } else {
                        wv_main?.loadUrl(it.searchpl?.get(0)?.url + newurl)
                    }
                }
            } else {
                Toast.makeText(this@WebActivity, "读取网址失败", Toast.LENGTH_SHORT)
                    .show()
            }
        },{})
        // When ads are allowed, getAdList(3) returns a key that picks which banner SDK loads; any
        // other key loads no banner.
        if (!noAd){
            launch {
                withContext(Dispatchers.IO) {
                    AppConfig.getInstanc().getAdList(3) { random ->
                        when (random) {
                            "GDTNRBAR" -> reloadBannerAdView()
                            "TTNRBAR" -> loadTtBanner()
                        }
                    }
                }
            }
        }
    }
}
