/*
 * Shows a pull-to-refresh news list whose pages come from getPosts, with ad items added after each
 * page that loads. loadData(0) replaces the list and clears the rowkey cursor, while any other
 * value appends the next page from the last post's rowkey; after either, refreshAd asks AppConfig
 * which ad source to use. The TTAdNative and NativeUnifiedAD loaders hand off to each other
 * through the shared page counter, and after two failures error-picture items are fetched instead.
 * Posts, ads and error pictures all go into one PullToRefreshAdapter, whose ads are resumed in
 * onResume and destroyed in onDestroy.
 */
package com.misaren.cleaner.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.NonNull
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.misaren.cleaner.ad.AdSdkManager
import com.misaren.cleaner.adapter.PullToRefreshAdapter
import com.misaren.cleaner.base.BaseNormalFragment
import com.misaren.cleaner.bean.ADBean
import com.misaren.cleaner.bean.AdErrPic
import com.misaren.cleaner.bean.AppConfig
import com.misaren.cleaner.bean.CountAppBean
import com.misaren.cleaner.utils.CleanerUtils
import com.misaren.cleaner.databinding.FragmentInfomationBinding
import com.misaren.cleaner.net.ApiClient
import com.misaren.cleaner.SelectionBuilder.request
import app.common.Logger
import com.misaren.cleaner.widget.LoadMoreFooter
import com.misaren.cleank.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InformationFragment : BaseNormalFragment<FragmentInfomationBinding>() {
    /**
     * When true, only the first page loads: load-more shows a toast instead, and setupViews builds
     * a tip view whose click, inside a ResultActivity host, finishes it and posts true on the
     * "toZX" event.
     */
    var moreNewsMode = false
        private set
    private lateinit var headlinesType: String
    /**
     * Created on first access; this one adapter receives posts, ad beans and error-picture beans
     * alike.
     */
    private val adapterLazy = lazy { PullToRefreshAdapter(mutableListOf<MultiItemEntity>()) }
    /**
     * Used only to turn CountAppBean values into the one-element JSON array string sent through
     * ApiClient.request.
     */
    private val countServiceLazy = lazy { com.google.gson.Gson() }
    private val pullToRefreshAdapter: PullToRefreshAdapter
        get() = adapterLazy.value
    private val countService: com.google.gson.Gson
        get() = countServiceLazy.value
    private var headerView: View? = null
    /**
     * Must be called before setupViews, because the header is added to the adapter only there.
     */
    fun setHeaderView(view: View) {
        this.headerView = view
    }

    /**
     * True while the latest loadData was a refresh (what == 0); ad items are handed to addItems
     * together with this flag.
     */
    private var refreshing = false
    override fun onDestroy() {
        super.onDestroy()
        pullToRefreshAdapter.destroyAds()
    }

    /**
     * Stops a refresh spinner still running when the fragment leaves its activity.
     */
    override fun onDetach() {
        super.onDetach()
        binding?.let {
            if (it.sfl.isRefreshing) {
                it.sfl.isRefreshing = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        pullToRefreshAdapter.resumeAds()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The base entry point always does a full refresh.
     */
    override fun loadData() {
        loadData(0)
    }

    private fun loadNativeAd(adCount: Int) {
        nativeAd?.loadData(adCount)
    }

    /**
     * onError bumps page. Example from a fresh loadData (page 0): TT fails, page becomes 1, so the
     * native loader is tried; if that also fails, page becomes 2 and loadAdErrPics runs.
     */
    private fun loadTtAd(adCount: Int) {
        ttAdNative?.loadFeedAd(adSlot,
            object : TTAdNative.FeedAdListener {
                override fun onError(code: Int, message: String) {
                    Logger.logDebug(logTagName, "TT err $code  $message")
                    page++
                    if (page >= 2) {
                        loadAdErrPics(adCount)
                    } else {
                        loadNativeAd(adCount)
                    }
                }

                // Ads arriving after the fragment is detached, or an empty list, are dropped
                // without touching page.
                override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
                    if (!isAdded) return
                    if (ads.isNullOrEmpty()) return
                    val messageData = mutableListOf<ADBean>()
                    for (ttFeedAd in ads) {
                        messageData.add(ADBean(ttFeedAd))
                    }
                    pullToRefreshAdapter.addItems(messageData.toMutableList<MultiItemEntity>(), refreshing)
                    // Sends a CountAppBean record once ads are added; the failure callback is
                    // empty, so a failed send changes nothing.
                    ApiClient.request("[${countService.toJson(CountAppBean(3, 0, 1))}]",
                        { Logger.logDebug(logTagName, "msg_ad is update") },
                        { }
                    )
                }
            })
    }

    /**
     * The source name comes from AppConfig; any value other than "TTXXL" or "GDTXXL" loads no ads
     * for this page.
     */
    private fun refreshAd(adCount: Int) {
        AppConfig.getInstanc().getAdList(0) {
            Logger.logDebug(logTagName, it)
            when (it) {
                "TTXXL" -> loadTtAd(adCount)
                "GDTXXL" -> loadNativeAd(adCount)
            }
        }
    }

    /**
     * Both stay null if setupViews ran without an activity, and then the safe calls in loadTtAd
     * and loadNativeAd do nothing.
     */
    private var ttAdNative: TTAdNative? = null
    private var nativeAd: NativeUnifiedAD? = null

    // Play policy handed to the GDT SDK; mode 0 depends on whether Wi-Fi is connected
    private fun getVideoPolicy(in_policy: Int, context: Context): Int {
        // Mapping: 1 gives 1, 2 gives 2, and any value other than 0, 1 or 2 gives 0. setupViews
        // passes 1, so there the result is 1 without checking the network.
        return if (in_policy == 1) {
            1
        } else if (in_policy == 0) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager
            val wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected) {
                1
            } else {
                2
            }
        } else if (in_policy == 2) {
            2
        } else 0
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentInfomationBinding {
        return FragmentInfomationBinding.inflate(inflater)
    }

    override fun setupViews(view: View) {
        // Defaults to "toutiao" when the fragment has no arguments or the key is missing.
        headlinesType = if (arguments != null) arguments!!.getString("Headlines_type", "toutiao") else "toutiao"
        activity?.let { context ->
            val adManager = AdSdkManager.get()
            ttAdNative = adManager.createAdNative(context.applicationContext)
            // onNoAD mirrors the TT path in the other order, so whichever loader fails first hands
            // off to the other, and the second failure goes to error pictures; this path always
            // asks for 2.
            nativeAd = NativeUnifiedAD(context, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", object : NativeADUnifiedListener {
                override fun onADLoaded(ads: List<NativeUnifiedADData>?) {
                    if (!isAdded) return
                    if (ads.isNullOrEmpty()) return
                    val messageData = mutableListOf<ADBean>()
                    for (ad in ads) {
                        messageData.add(ADBean(ad))
                    }
                    pullToRefreshAdapter.addItems(messageData.toMutableList<MultiItemEntity>(), refreshing)
                    ApiClient.request("[${countService.toJson(CountAppBean(3, 0, 1))}]",
                        { Logger.logDebug(logTagName, "msg_ad is update") },
                        { }
                    )
                }

                override fun onNoAD(err: AdError?) {
                    Logger.logDebug(logTagName, "${err?.errorCode}   ${err?.errorMsg}")
                    // Example: native fails first with page 0, page becomes 1 and loadTtAd(2)
                    // runs; if TT then fails, page becomes 2 and loadAdErrPics(2) runs.
                    page++
                    if (page >= 2) {
                        loadAdErrPics(2)
                    } else {
                        loadTtAd(2)
                    }
                }
            })
            nativeAd!!.setMaxVideoDuration(50)
            nativeAd!!.setVideoPlayPolicy(getVideoPolicy(1, context))
            nativeAd!!.setVideoADContainerRender(1)
            // Pull-to-refresh always reloads from the first page.
            binding?.sfl?.setOnRefreshListener {
                loadData(0)
            }
            // The tip view is built and one count record is sent during setup; a click sends a
            // second record only when the host is a ResultActivity.
            if (moreNewsMode){
                topTipView = View.inflate(context, R.layout.ldialog_top_tips, null)
                val tvMsg = topTipView?.findViewById<TextView>(R.id.tv_msg)
                tvMsg?.text = "查看更多资讯"
                tvMsg?.gravity = Gravity.CENTER
                tvMsg?.setOnClickListener {
                    if (activity is ResultActivity){
                        activity?.finish()
                        com.jeremyliao.liveeventbus.LiveEventBus.get("toZX", Boolean::class.java).post(true)
                        ApiClient.request("[${countService.toJson(CountAppBean(24, 1, 0))}]",
                            { Logger.logDebug(logTagName, "rl_zx is update") },
                            { }
                        )
                    }
                }
                ApiClient.request("[${countService.toJson(CountAppBean(24, 0, 1))}]",
                    { Logger.logDebug(logTagName, "rl_zx is update") },
                    { }
                )
            }
            // The list is set up only when an activity is present; load-more asks for the next
            // page with what = 1.
            binding?.messageRecyclerView?.let { messageRecyclerView ->
                CleanerUtils.createDivider(context, R.drawable.item_line).let {
                    messageRecyclerView.addItemDecoration(it)
                }
                messageRecyclerView.layoutManager = LinearLayoutManager(context)
                val messageAdapter = pullToRefreshAdapter
                messageAdapter.setLoadMoreView(LoadMoreFooter())
                messageAdapter.setTtAdNative(ttAdNative)
                messageRecyclerView.adapter = messageAdapter
                messageAdapter.setOnLoadMoreListener({ loadData(1) }, messageRecyclerView)
            }
        }
        headerView?.let { pullToRefreshAdapter.addHeaderView(it) }
        // Scrolls to the top and refreshes, so rowkey is cleared and the list restarts from the
        // first page.
        binding?.toTopImage?.setOnClickListener {
            binding?.messageRecyclerView?.smoothScrollToPosition(0)
            loadData(0)
        }
    }

    /**
     * Built when the fragment is constructed; every TT request uses it, asking for 2 ads at
     * 640×320 with deep links allowed.
     */
    private val adSlot: AdSlot = AdSlot.Builder()
        .setCodeId("YOUR_TT_CODE_ID")
        .setSupportDeepLink(true)
        .setImageAcceptedSize(640, 320)
        .setAdCount(2)
        .build()

    /**
     * Last fallback after both ad sources fail; items are added without the refreshing flag, and a
     * failed request only logs.
     */
    private fun loadAdErrPics(adCount: Int) {
        request(
            ApiClient.instance.apiService.getAdErrPics("6".toInt(),adCount),
            { data: List<AdErrPic>? ->
                if (!data.isNullOrEmpty()) {
                    // isAdded is checked only once data is non-empty, so a null or empty reply
                    // does nothing in either state.
                    if (!isAdded) return@request
                    val messageData = mutableListOf<ADBean>()
                    for (errPic in data) {
                        messageData.add(ADBean(errPic))
                    }
                    pullToRefreshAdapter.addItems(messageData.toMutableList<MultiItemEntity>())
                }
            },
            {
                Logger.logDebug(logTagName, it)
            }
        )
    }


    /**
     * Counts failed ad sources for the current page; loadData resets it, so each page gets one try
     * at each loader.
     */
    private var page = 0
    private fun loadData(what: Int) {
        if (!isAdded) return
        if (moreNewsMode){
            if (what != 0){
                Toast.makeText(activity, "更多资讯请前往(资讯)阅读", Toast.LENGTH_SHORT).show()
                return
            }
        }
        // A refresh clears the cursor so getPosts starts from the beginning; load-more reuses the
        // rowkey of the last post already shown.
        if (what == 0) {
            refreshing = true
            rowkey = ""
        } else
            refreshing = false
        page = 0
        request(ApiClient.instance.apiService
            .getPosts(headlinesType, 8, rowkey),
            {
                binding?.pb?.visibility = View.GONE
                binding?.tvLoading?.visibility = View.GONE
                if (binding?.sfl?.isRefreshing!!) binding?.sfl?.isRefreshing = false
                if (what == 0) {
                    it?.let{
                        if (it.posts != null) {
                            // A null posts field on refresh counts as a load failure, and then no
                            // ads are requested.
                            pullToRefreshAdapter.setNewData(it.posts as MutableList<MultiItemEntity>)
                            // The first page moves the cursor too, or the next load-more repeats it.
                            if (it.posts.size > 1) rowkey = it.posts[it.posts.size - 1].rowkey
                            refreshAd(2)
                        } else {
                            pullToRefreshAdapter.loadMoreFail()
                        }
                    }
                    // The flag is set only in moreNewsMode once the tip view exists, and loadData
                    // never resets it.
                    if (moreNewsMode && !adShown && topTipView != null){
                        adShown = true
                    }
                } else {
                    if (moreNewsMode)return@request
                    // A null reply counts as a load failure; a reply whose posts field is null
                    // does nothing at all.
                    if (it == null) {
                        pullToRefreshAdapter.loadMoreFail()
                    } else {
                        it.posts?.let { posts ->
                            pullToRefreshAdapter.addItems(posts.toMutableList<MultiItemEntity>())
                            refreshAd(2)
                            // Example: an 8-post page sets rowkey to the 8th post's rowkey, while
                            // a page with one post keeps the old cursor.
                            if (posts.size > 1) { //取最后一个做为下拉加载分页
                                rowkey = posts[posts.size - 1].rowkey
                            }
                        }

                    }
                }
            },
            {
                Logger.logDebug(logTagName, it)
                binding?.let { msgPage ->
                    msgPage.pb.visibility = View.GONE
                    if (msgPage.sfl.isRefreshing) msgPage.sfl.isRefreshing = false
                    pullToRefreshAdapter.loadMoreFail()
                    // On a failed refresh, tvLoading becomes a retry button: a click shows the
                    // progress bar, waits 600 ms off the main thread, then calls loadData(0) on
                    // the main thread, where the isAdded check drops it if the fragment has gone.
                    if (what == 0) {
                        msgPage.tvLoading.text = "点击重试"
                        msgPage.tvLoading.setOnClickListener {
                            msgPage.pb.visibility = View.VISIBLE
                            CoroutineScope(Dispatchers.Default).launch {
                                delay(600L)
                                withContext(Dispatchers.Main) {
                                    loadData(0)
                                }
                            }
                        }
                    } else {
                        // A failed load-more only hides the loading text; loadMoreFail above runs
                        // on every error path.
                        msgPage.tvLoading.visibility = View.GONE
                    }
                }
            }
        )
    }
    /**
     * Paging cursor: empty for the first page, otherwise the rowkey of the last post already
     * shown.
     */
    private var rowkey = ""
    private var adShown = false
    private var topTipView: View? =null

    companion object Factory {
        /**
         * The type is stored under "Headlines_type", which setupViews reads back into
         * headlinesType.
         */
        fun newInstance(@NonNull type: String): InformationFragment {
            return InformationFragment().apply {
                arguments = Bundle().apply { putString("Headlines_type", type) }
            }
        }
    }
}
