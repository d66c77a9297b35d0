/*
 * Binds a mixed feed of posts and ads to a RecyclerView, choosing a row layout by item type. Types
 * 0, 1 and 3 are PostsBean text, single-image and three-image rows. Types 4 to 7 are ADBean rows
 * wrapping an express ad view, a unified native ad, a TTFeedAd or an error picture. Tapping a post
 * opens its URL in WebActivity or in an outside browser app, or asks first, depending on a stored
 * preference; the outside path may first download and install that browser, and the shared
 * preparing flag blocks further taps until the download receiver fires. addItems appends pages of
 * posts and slots ads near the top or the tail, while resumeAds and destroyAds forward lifecycle
 * calls to the ad objects held in the list.
 */
package com.misaren.cleaner.adapter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.androidquery.AQuery
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.ADBean
import com.misaren.cleaner.bean.AdErrPic
import com.misaren.cleaner.bean.AppConfig
import com.misaren.cleaner.bean.PostsBean
import com.misaren.cleaner.download.DownloadManager2
import com.misaren.cleaner.hipermission.PermissionCallback
import com.misaren.cleaner.hipermission.PermissionItem
import com.misaren.cleaner.hipermission.HiPermission
import com.misaren.cleaner.getInstallTime
import com.misaren.cleaner.receiver.DownReceiver
import com.misaren.cleaner.ui.WebActivity
import com.misaren.cleaner.utils.AppUtil
import app.common.FileSizeFormatter
import com.misaren.cleaner.utils.ImageLoader
import com.misaren.cleaner.utils.PreferenceDelegate
import com.misaren.cleaner.utils.loadImage
import com.misaren.cleank.R
import app.common.Logger
import java.io.File
import java.util.ArrayList
import java.util.Random

class PullToRefreshAdapter(data: MutableList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    private val logTag = "PullToRefreshAdapter"

    /**
     * The package name is read from a string resource once, on first use. It also forms the
     * explicit class name of the outside browser's MainActivity.
     */
    private val explorePackage by lazy {
        mContext.resources.getString(R.string.pkg_explore)
    }

    /**
     * TT ad loader supplied through setTtAdNative. While it is null, loadFullScreenVideoAd does
     * nothing because of the safe call.
     */
    private var ttAdNative: TTAdNative? = null

    /**
     * Maps each item type number to its row layout; type 2 has no layout here. convert switches on
     * these same numbers, so adding a type needs a change in both places.
     */
    init {
        addItemType(0, R.layout.item_post)
        addItemType(1, R.layout.item_post_image)
        addItemType(3, R.layout.item_post_gallery)
        addItemType(4, R.layout.item_post_ad)
        addItemType(5, R.layout.item_ad_gdt)
        addItemType(6, R.layout.item_ad_normal)
        addItemType(7, R.layout.item_ad_err)
    }

    // 0: 内置网页打开，1: 第三方浏览器打开，2: 弹窗询问
    private var openUrlType by PreferenceDelegate("openUrlType", 2)

    /**
     * Must be given a loader before an error-picture tap can load a full-screen video. The
     * reward-video path does not use it.
     */
    fun setTtAdNative(adNative: TTAdNative?) {
        this.ttAdNative = adNative
    }

    /**
     * Binds one row. The outer when picks PostsBean or ADBean, and the inner when uses the view
     * type registered with addItemType. Exceptions raised while binding are logged and swallowed;
     * code inside the click listeners runs later and is outside this try.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        try {
            when (item) {
                is PostsBean -> {
                    when (helper.itemViewType) {
                        0 -> {
                            helper.setText(R.id.tv_content, item.title)
                        }
                        1 -> {
                            helper.setText(R.id.tv_title, item.title)
                            // Only the first URL in the list is loaded, into the single image
                            // slot.
                            if (item.images != null) {
                                ImageLoader.load(mContext, item.images[0], helper.getView<ImageView>(R.id.iv_image))
                            }
                        }
                        3 -> {
                            helper.setText(R.id.tv_title, item.title)
                            // The gallery needs exactly three images; any other count leaves all
                            // three slots unloaded.
                            if (item.images.size == 3) {
                                ImageLoader.load(mContext, item.images[0], helper.getView<ImageView>(R.id.iv_image_left))
                                ImageLoader.load(mContext, item.images[1], helper.getView<ImageView>(R.id.iv_image_center))
                                ImageLoader.load(mContext, item.images[2], helper.getView<ImageView>(R.id.iv_image_right))
                            }
                        }
                    }
                    // Author and time are set for all three post layouts, so each of those layouts
                    // must contain tv_author and tv_time.
                    helper.setText(R.id.tv_author, item.media_name)
                    helper.setText(R.id.tv_time, item.create_time)
                    helper.itemView.setOnClickListener {
                        // preparing is set while a browser APK downloads. Until the Receiver
                        // clears it, taps are refused with a toast.
                        if (preparing) {
                            Toast.makeText(mContext, "正在准备中", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        // Navigation needs a BaseActivity context for the transition call; with
                        // any other context the tap does nothing.
                        if (mContext is BaseActivity) {
                            // The stored choice is read on every tap, so the answer picked in the
                            // dialog takes effect from the next tap onward.
                            when (openUrlType) {
                                0 -> {
                                    val intent = Intent(mContext, WebActivity::class.java)
                                    intent.data = Uri.parse(item.url)
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                                    intent.putExtra("noAD", false)
                                    mContext.startActivity(intent)
                                    (mContext as BaseActivity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                                }
                                1 -> {
                                    openByThree(it, item)
                                }
                                2 -> {
                                    val builder = XPopup.Builder(mContext)
                                    builder.setPopupCallback(PopupStateListener())
                                    // Confirm stores 1 and opens the post externally. Cancel opens
                                    // WebActivity and stores 0. Either way the dialog stops
                                    // appearing after the user has picked once.
                                    builder.asConfirm("前往安全浏览器查看原文，更快更安全，体验更佳！", "", "残忍拒绝", "立即前往", object : OnConfirmListener {
                                                override fun onConfirm() {
                                                    openUrlType = 1
                                                    openByThree(it, item)
                                                }
                                            }, object : OnCancelListener {
                                                override fun onCancel() {
                                                    val intent = Intent(mContext, WebActivity::class.java)
                                                    // Unlike branch 0, this intent also sets
                                                    // ACTION_VIEW; both intents target WebActivity
                                                    // explicitly.
                                                    intent.action = Intent.ACTION_VIEW
                                                    intent.data = Uri.parse(item.url)
                                                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                                                    intent.putExtra("noAD", false)
                                                    mContext.startActivity(intent)
                                                    (mContext as BaseActivity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                                                    openUrlType = 0
                                                }
                                            }, false).bindLayout(R.layout.ios_dialog).show()
                                }
                            }
                        }
                    }
                }
                is ADBean -> {
                    // Each ad type checks the concrete class of item.data before casting, so an
                    // ADBean of the wrong kind leaves the row unbound instead of throwing.
                    when (helper.itemViewType) {
                        4 -> {
                            if (item.data is NativeExpressADView) {
                                bindExpressAd(helper, item.data as NativeExpressADView)
                            }
                        }
                        5 -> {
                            if (item.data is NativeUnifiedADData) {
                                bindNativeAd(helper, item.data as NativeUnifiedADData)
                            }
                        }
                        6 -> {
                            if (item.data is TTFeedAd) {
                                bindFeedAd(helper, item.data as TTFeedAd)
                            }
                        }
                        7 -> {
                            if (item.data is AdErrPic) {
                                val data = item.data as AdErrPic
                                helper.getView<ImageView>(R.id.iv_image).loadImage(data.img)
                                helper.itemView.setOnClickListener {
                                    // A tap on the error picture picks one of two video ads with
                                    // equal odds. 0 loads the reward video, which shows itself
                                    // once loaded; 1 requests a full-screen video through
                                    // ttAdNative.
                                    when (Random().nextInt(2)) {
                                        0 -> {
                                            rewardVideoAd?.loadAD()
                                        }
                                        1 -> {
                                            loadFullScreenVideoAd()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        } catch (e: Exception) {
            Logger.logDebug("PullToRefreshAdapter", e)
        }
    }

    /**
     * Moves the express ad view into the row's fl_ad frame. Old children are cleared first because
     * a recycled row still holds the previous ad. An ad view that already has a parent is not
     * added, since an Android View can belong to only one parent, so the frame then stays empty.
     */
    private fun bindExpressAd(holder: BaseViewHolder, ad: NativeExpressADView) {
        val container = holder.getView<FrameLayout>(R.id.fl_ad)
        if (container.childCount > 0) {
            container.removeAllViews()
        }
        if (ad.parent == null) {
            container.visibility = View.VISIBLE
            container.addView(ad)
            ad.render()
        }
    }

    /**
     * Fills a unified native ad row in this order: description and title text, click binding,
     * dislike removal, then either a picture or, for video ads, a MediaView.
     */
    private fun bindNativeAd(b: BaseViewHolder, data: NativeUnifiedADData) {
        val tvTitle = b.getView<TextView>(R.id.tv_title)
        val tvFrom = b.getView<TextView>(R.id.tv_from)
        val llRoot = b.getView<LinearLayout>(R.id.ll_root)
        val ivDislike = b.getView<View>(R.id.iv_dislike)
        val ivImage = b.getView<ImageView>(R.id.iv_image)
        val llContainer = b.getView<NativeAdContainer>(R.id.nat_ad)
        val mediaView = b.getView<MediaView>(R.id.gdt_media_view)
        val aq = AQuery(llRoot)
        tvTitle.text = data.desc
        tvFrom.text = data.title
        // bindAdToView runs only when the context is an Activity. Only llRoot is registered as
        // clickable inside the NativeAdContainer.
        if (mContext is Activity) {
            val clickableViews = ArrayList<View>()
            clickableViews.add(llRoot)
            data.bindAdToView(mContext, llContainer, null, clickableViews)
        }
        // adapterPosition counts the header row, while remove takes an index into data, so one is
        // subtracted when a header exists. For example, with a header, the ad at data index 2 sits
        // at adapter position 3, and 3 - 1 = 2 is removed.
        ivDislike.setOnClickListener {
            if (headerLayout == null) {
                remove(b.adapterPosition)
            } else {
                remove(b.adapterPosition - 1)
            }
        }
        // The MediaView starts hidden so that a recycled video row does not show over a picture
        // ad. It is made visible again below only for pattern type 2.
        mediaView.visibility = View.GONE
        // The first image-list entry is preferred; with no list, the single imgUrl is loaded
        // instead. Both paths make ivImage visible and load the picture through AQuery with a
        // callback that sets the bitmap only on a visible view.
        if (!data.imgList.isNullOrEmpty()) {
            ivImage.visibility = View.VISIBLE
            aq.id(R.id.iv_image).image(data.imgList[0], false, true, 0, 0, NativeImageCallback())
        } else {
            ivImage.visibility = View.VISIBLE
            aq.id(R.id.iv_image).image(data.imgUrl, false, true, 0, 0, NativeImageFallbackCallback())
        }
        data.setNativeAdEventListener(NativeAdEventListener(data))
        // 视频类型的广告改用 MediaView 展示
        if (data.adPatternType == 2) {
            mediaView.visibility = View.VISIBLE
            ivImage.visibility = View.GONE
            // ivImage was made visible above and is hidden again here, so a video row shows only
            // the player, configured by buildVideoOption and logged by NativeAdMediaListener.
            data.bindMediaView(mediaView, buildVideoOption(), NativeAdMediaListener(data))
        }
    }

    /**
     * Shared between post taps and openByThree. It is true from the moment a browser APK download
     * starts until the Receiver gets its broadcast.
     */
    private var preparing: Boolean = false

    /**
     * Declared as an inner class so that it can clear the adapter's preparing flag. The flag is
     * cleared only for a non-null context and intent, and the base DownReceiver handling runs
     * afterwards in either case.
     */
    inner class Receiver : DownReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context != null && intent != null) {
                preparing = false
            }
            super.onReceive(context, intent)
        }
    }

    /**
     * This one receiver instance is handed to every DownloadManager2.download call made in this
     * adapter.
     */
    private val receiver = Receiver()

    /**
     * Opens a post in an outside browser after fetching the online config. If the configured
     * browser bslct is installed, install times decide what happens. When this app was installed
     * later than that browser, defbslct is launched if it is present and downloaded otherwise; in
     * the other case, bslct is launched directly. If bslct is not installed, its APK is
     * downloaded, or installed when a file with a matching MD5 is already on disk. Both a config
     * failure and a thrown exception end in a toast.
     */
    private fun openByThree(view: View, item: PostsBean) {
        try {
            AppConfig.getInstanc().getConfigAsync({ onlineConfig ->
                if (AppUtil.isAppInstalled(mContext, onlineConfig.bslct?.pkg)) {
                    // 比较两个应用的安装时间
                    val bsInstall = mContext.getInstallTime(onlineConfig.bslct?.pkg)
                    // Install times are compared directly: a larger value for this app means it
                    // was installed after the browser.
                    if (mContext.getInstallTime() > bsInstall) {
                        Logger.logDebug("PullToRefreshAdapter", "之前就安装了")
                        if (AppUtil.isAppInstalled(mContext, onlineConfig.defbslct?.pkg)) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            // The launch target comes from the pkg_explore resource and
                            // explorePackage, and the post URL travels in the webViewUrl extra.
                            intent.setPackage(mContext.getString(R.string.pkg_explore))
                            intent.setClassName(explorePackage, "$explorePackage.activity.MainActivity")
                            intent.putExtra("webViewUrl", item.url)
                            // NEW_TASK starts the browser in its own task rather than in this
                            // app's task.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            mContext.startActivity(intent)
                            (mContext as AppCompatActivity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        } else {
                            // Storage permission is requested before the APK is written to the
                            // download folder. onFinish runs the install or download, and onClose
                            // only shows a toast.
                            val permissions = ArrayList<PermissionItem>()
                            permissions.add(PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "访问存储空间", R.drawable.permission_ic_storage))
                            val request = HiPermission.create(mContext)
                            request.setCancelable(true)
                            request.permissions(permissions)
                            request.checkMultiPermission(object : PermissionCallback {
                                        override fun onClose() {
                                            Toast.makeText(mContext, "缺少读写外置卡权限", Toast.LENGTH_SHORT).show()
                                        }

                                        override fun onFinish() {
                                            // The file name is derived from the download URL. An
                                            // empty name stops here because the APK path depends
                                            // on it.
                                            val name = DownloadManager2.getFileName(onlineConfig.defbslct?.durl)
                                            if (TextUtils.isEmpty(name)) {
                                                Toast.makeText(mContext, "获取文件名失败", Toast.LENGTH_SHORT).show()
                                                return
                                            }
                                            val apk = File(FileSizeFormatter.getDownloadPath(mContext), "$name.apk")
                                            if (apk.exists()) {
                                                // An existing file is reused only if its MD5 equals
                                                // the configured hash. The hash is lowercased before
                                                // the comparison, so a match needs getFileHash to
                                                // return lowercase hex.
                                                val md5 = FileSizeFormatter.getFileHash(apk, "MD5")
                                                if (md5 == onlineConfig.defbslct?.hash?.toLowerCase()) {
                                                    FileSizeFormatter.installApk(mContext, apk)
                                                } else {
                                                    //下载的有问题删除重新下
                                                    apk.delete()
                                                    // preparing is set before the download starts so
                                                    // that taps are blocked at once. receiver clears it
                                                    // when the download broadcast arrives.
                                                    preparing = true
                                                    DownloadManager2.download(mContext, onlineConfig.defbslct?.durl, "$name.apk", receiver)
                                                }
                                            } else {
                                                preparing = true
                                                DownloadManager2.download(mContext, onlineConfig.defbslct?.durl, "$name.apk", receiver)
                                            }
                                        }

                                        override fun onDeny(permission: String?, position: Int) {}

                                        override fun onGuarantee(permission: String?, position: Int) {}
                                    })
                        }
                    } else {
                        Logger.logDebug("PullToRefreshAdapter", "后面安装的")
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setPackage(onlineConfig.bslct?.pkg)
                        // The pkg_explore browser receives the URL as an extra on its
                        // MainActivity. Any other browser gets a data URI formed by putting
                        // urlawaken directly in front of the post URL.
                        if (onlineConfig.bslct?.pkg.equals(mContext.getString(R.string.pkg_explore))) {
                            intent.setClassName(explorePackage, "$explorePackage.activity.MainActivity")
                            intent.putExtra("webViewUrl", item.url)
                        } else {
                            intent.data = Uri.parse(onlineConfig.bslct?.urlawaken + item.url)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                        }
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        mContext.startActivity(intent)
                        (mContext as AppCompatActivity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    }
                } else {
                    // Without bslct there is nothing to download, so the tap ends with a toast.
                    if (onlineConfig.bslct == null) {
                        Toast.makeText(mContext, "获取配置文件失败", Toast.LENGTH_SHORT).show()
                        return@getConfigAsync
                    }
                    // The download folder is checked before the permission request, so an empty
                    // path never brings up the permission dialog.
                    val downPath = FileSizeFormatter.getDownloadPath(mContext)
                    if (TextUtils.isEmpty(downPath)) {
                        Toast.makeText(mContext, "获取下载路径失败", Toast.LENGTH_SHORT).show()
                        return@getConfigAsync
                    }
                    val permissions = ArrayList<PermissionItem>()
                    permissions.add(PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "访问存储空间", R.drawable.permission_ic_storage))
                    val request = HiPermission.create(mContext)
                    request.setCancelable(true)
                    request.permissions(permissions)
                    request.checkMultiPermission(object : PermissionCallback {
                                override fun onClose() {
                                    Toast.makeText(mContext, "缺少读写外置卡权限", Toast.LENGTH_SHORT).show()
                                }

                                override fun onFinish() {
                                    val name = DownloadManager2.getFileName(onlineConfig.bslct?.durl)
                                    if (TextUtils.isEmpty(name)) {
                                        Toast.makeText(mContext, "获取文件名失败", Toast.LENGTH_SHORT).show()
                                        return
                                    }
                                    val file = File(downPath, "$name.apk")
                                    if (file.exists()) {
                                        val md5 = FileSizeFormatter.getFileHash(file, "MD5")
                                        if (md5 == onlineConfig.bslct?.hash?.toLowerCase()) {//MD5一样就能安装
                                            FileSizeFormatter.installApk(mContext, file)
                                        } else {
                                            // A mismatched file is deleted and then downloaded
                                            // again under the same name. Unlike the defbslct path,
                                            // this path also shows the preparing toast.
                                            file.delete()
                                            preparing = true
                                            Toast.makeText(mContext, "正在准备中", Toast.LENGTH_SHORT).show()
                                            DownloadManager2.download(mContext, onlineConfig.bslct?.durl, "$name.apk", receiver)
                                        }
                                    } else {
                                        preparing = true
                                        Toast.makeText(mContext, "正在准备中", Toast.LENGTH_SHORT).show()
                                        DownloadManager2.download(mContext, onlineConfig.bslct?.durl, "$name.apk", receiver)
                                    }
                                }

                                override fun onDeny(permission: String?, position: Int) {}

                                override fun onGuarantee(permission: String?, position: Int) {}
                            })
                }
            }, { _ ->
                Toast.makeText(mContext, "打开异常,请稍后重试", Toast.LENGTH_SHORT).show()
            })
        } catch (e: Exception) {
            // Exceptions thrown synchronously while starting the config request land here;
            // failures reported later go to the error lambda above.
            e.printStackTrace()
            Toast.makeText(mContext, "打开异常", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Binds a TTFeedAd row. It registers the whole row and llRoot as both click and creative-click
     * views and sets the text, then shows either the first image or the ad's own video view,
     * depending on imageMode.
     */
    private fun bindFeedAd(b: BaseViewHolder, ad: TTFeedAd?) {
        if (ad == null || b.itemView == null) {
            return
        }
        val clickViewList = ArrayList<View>()
        val tvTitle = b.getView<TextView>(R.id.tv_title)
        val llRoot = b.getView<LinearLayout>(R.id.ll_root)
        val tvFrom = b.getView<TextView>(R.id.tv_from)
        val ivImage = b.getView<ImageView>(R.id.iv_image)
        val ivDislike = b.getView<ImageView>(R.id.iv_dislike)
        val flVideo = b.getView<FrameLayout>(R.id.fl_video)
        val aq = AQuery(llRoot)
        b.itemView?.run {
            clickViewList.add(this)
        }
        clickViewList.add(llRoot)
        // The dislike button removes the row only when the context is an Activity, using the same
        // header offset as bindNativeAd.
        if (mContext is Activity) {
            ivDislike.setOnClickListener {
                if (headerLayout == null) {
                    remove(b.adapterPosition)
                } else {
                    remove(b.adapterPosition - 1)
                }
            }
        }
        // The row's root is passed as a ViewGroup container, and the dislike view and a new
        // FeedAdInteractionListener are registered along with it.
        ad.registerViewForInteraction(b.itemView as ViewGroup, clickViewList, clickViewList, ivDislike, FeedAdInteractionListener())
        b.setText(R.id.tv_title, ad.description)
        b.setText(R.id.tv_from, ad.title)
        // Modes 2, 3 and 4 show one picture from imageList[0]. Mode 5 shows the SDK's video view
        // in fl_video. Any other mode changes the visibility of neither view.
        when (ad.imageMode) {
            2, 3, 4 -> {
                // An empty image list returns early, leaving fl_video and ivImage as they were.
                if (ad.imageList.isNullOrEmpty()) {
                    return
                }
                flVideo.visibility = View.GONE
                ad.imageList[0]?.run {
                    if (this.isValid) {
                        ivImage.visibility = View.VISIBLE
                        aq.id(ivImage).image(this.imageUrl, false, true, 0, 0, FeedImageCallback())
                    }
                }
            }
            5 -> {
                ivImage.visibility = View.GONE
                flVideo.visibility = View.VISIBLE
                ad.setVideoAdListener(FeedVideoAdListener())
                // The video view is attached only when it has no parent, since an Android View can
                // have one parent at a time. The frame is cleared first so that the previous row's
                // video does not stay behind.
                ad.adView?.run {
                    if (this.parent == null) {
                        if (flVideo.childCount > 0) {
                            flVideo.removeAllViews()
                        }
                        flVideo.addView(this)
                    }
                }
            }
        }
    }

    /**
     * Adds a fetched batch to the list, judging the batch by its first element. PostsBean batches
     * are appended whole; ADBean batches supply at most two ads, which are slotted in; anything
     * else adds nothing. loadMoreComplete is posted afterwards in every non-empty case.
     */
    fun addItems(tempData: List<MultiItemEntity>, dataError: Boolean = false) {
        if (tempData.isEmpty()) {
            return
        }
        // Only the first element's type is checked, so a batch must not mix posts and ads.
        val entity = tempData[0]
        if (entity is PostsBean) {
            addData(tempData)
        } else if (entity is ADBean) {
            // Ads are dropped while the list is still empty.
            if (!data.isNullOrEmpty()) {
                // When the list starts with a post, the first ad goes to the very top, and
                // dataError scrolls back so that it is seen.
                if (data[0] is PostsBean) {
                    addData(0, tempData[0])
                    if (dataError) {
                        recyclerView.smoothScrollToPosition(0)
                    }
                    // A second ad goes four from the end when at least eight items exist and the
                    // items around that spot are posts. For example, with 10 items after the first
                    // insert, indices 6, 7 and 5 are checked and the ad lands at index 6.
                    if (tempData.size > 1 && data.size > 7) {
                        if (data[data.size - 4] is PostsBean &&
                                data[data.size - 3] is PostsBean &&
                                data[data.size - 5] is PostsBean) {
                            addData(data.size - 4, tempData[1])
                        }
                    }
                } else if (data.size > 7) {
                    // When the list already starts with an ad, the first ad goes three from the
                    // end and the second five from the end, each only if the neighbouring items
                    // are posts. For example, with 10 items, indices 8, 7 and 6 are checked and
                    // the first ad is inserted at index 7.
                    if (data[data.size - 2] is PostsBean &&
                            data[data.size - 3] is PostsBean &&
                            data[data.size - 4] is PostsBean) {
                        addData(data.size - 3, tempData[0])
                    }
                    if (tempData.size > 1) {
                        if (data[data.size - 4] is PostsBean &&
                                data[data.size - 5] is PostsBean &&
                                data[data.size - 6] is PostsBean) {
                            addData(data.size - 5, tempData[1])
                        }
                    }
                }
            }
        }
        // loadMoreComplete is deferred with postDelayed: 100 ms when the list is scrolling and
        // computing layout at the same time, 20 ms otherwise. Posting moves the call past the
        // current layout pass, since RecyclerView rejects adapter changes while it computes
        // layout.
        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE
                && recyclerView.isComputingLayout) {
            recyclerView.postDelayed({
                loadMoreComplete()
            }, 100)
        } else {
            recyclerView.postDelayed({
                loadMoreComplete()
            }, 20)
        }
    }

    /**
     * Video options for the unified native MediaView: autoplay policy 1, starting muted, with the
     * cover image, progress bar, detail page and user control all enabled.
     */
    private fun buildVideoOption(): VideoOption {
        val builder = VideoOption.Builder()
        builder.setAutoPlayPolicy(1)
        builder.setAutoPlayMuted(true)
        builder.setNeedCoverImage(true)
        builder.setNeedProgressBar(true)
        builder.setEnableDetailPage(true)
        builder.setEnableUserControl(true)
        return builder.build()
    }

    /**
     * Requests a full-screen video with a 1080 by 1920 image size and orientation 1, and shows it
     * as soon as it loads. This happens only if ttAdNative was set and the context is a
     * BaseActivity.
     */
    private fun loadFullScreenVideoAd() {
        val adSlot = AdSlot.Builder()
                .setCodeId("YOUR_TT_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build()

        ttAdNative?.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                Logger.logDebug(logTag, message)
            }

            override fun onFullScreenVideoCached() {
                Logger.logDebug(logTag, "FullVideoAd video cached")
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                Logger.logDebug(logTag, "FullVideoAd loaded")
                // The loaded ad is stored in fullScreenVideoAd, replacing any earlier one, before
                // the listener is attached and the ad is shown.
                this@PullToRefreshAdapter.fullScreenVideoAd = ad
                fullScreenVideoAd?.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {
                        Logger.logDebug(logTag, "FullVideoAd show")
                    }

                    override fun onAdClose() {
                        Logger.logDebug(logTag, "FullVideoAd close")
                    }

                    override fun onAdVideoBarClick() {
                        Logger.logDebug(logTag, "FullVideoAd bar click")
                    }

                    override fun onSkippedVideo() {
                        Logger.logDebug(logTag, "FullVideoAd skipped")
                    }
                    override fun onVideoComplete() {
                        Logger.logDebug(logTag, "FullVideoAd complete")
                    }
                })
                if (mContext is BaseActivity) {
                    fullScreenVideoAd?.showFullScreenVideoAd((mContext as BaseActivity), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
                }
            }
        })
    }

    /**
     * Holds only the most recently loaded full-screen ad; nothing in this adapter clears it.
     */
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null

    /**
     * Created lazily on the first error-picture tap that draws 0. The same instance is reused
     * afterwards, so each later loadAD fetches a new ad into it.
     */
    private val rewardVideoAd: RewardVideoAD? by lazy {
        RewardVideoAD(mContext, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", object : RewardVideoADListener {
            override fun onADLoad() {
                rewardVideoAd?.run {
                    // The loaded ad is shown at once, but only if it has not been shown yet and
                    // will not expire within the next second, that is, elapsedRealtime must be
                    // below expireTimestamp minus 1000 ms.
                    if (!hasShown()) {
                        if (SystemClock.elapsedRealtime() < (expireTimestamp - 1000)) {
                            showAD()
                        } else {
                            Logger.logDebug(logTag, "激励视频广告已过期，请再次请求广告后进行广告展示！")
                        }
                    } else {
                        Logger.logDebug(logTag, "此条广告已经展示过，请再次请求广告后进行广告展示！")
                    }
                }
            }

            override fun onVideoComplete() {
            }

            override fun onError(adError: AdError?) {
                Logger.logDebug(logTag, adError?.errorMsg)
            }

            override fun onADExpose() {
            }

            override fun onADClose() {
            }

            override fun onReward() {
            }

            override fun onADClick() {
            }

            override fun onVideoCached() {
                Logger.logDebug(logTag, "gdt onVideoCached")
            }

            override fun onADShow() {
            }
        })
    }

    /**
     * Calls resume on each unified native ad in the list. Express and feed ads are not touched.
     */
    fun resumeAds() {
        if (data.isNotEmpty()) {
            for (item in data) {
                if (item is ADBean) {
                    item.data?.run {
                        when (this) {
                            is NativeUnifiedADData -> {
                                this.resume()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Destroys the unified native ads and express ad views held in the list. The items stay in
     * data, and TTFeedAd items are left as they are.
     */
    fun destroyAds() {
        if (data.isNullOrEmpty()) {
            return
        }
        for (item in data) {
            if (item is ADBean) {
                item.data?.run {
                    when (this) {
                        is NativeUnifiedADData -> {
                            this.destroy()
                        }
                        is NativeExpressADView -> {
                            this.destroy()
                        }
                    }
                }
            }
        }
    }
}
