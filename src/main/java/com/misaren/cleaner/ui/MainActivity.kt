/*
 * Hosts the app's main three-page screen: a ViewPager of HomeFragment, InfoFragment and
 * UtilsFragment kept in step with a bottom CommonTabLayout, plus a search card and a hot-word
 * marquee filled from a network request. onCreate builds the tabs and pager, wires the listeners,
 * starts the hot-word and update requests, and shows a privacy dialog while the hasPermission
 * property is false. It then handles the launch intent. A "toPage" extra, seen in onCreate,
 * onNewIntent or onResume, either launches that package or flags HomeFragment for a first scan.
 * The nested listeners make the privacy links tappable and put the QR scanner behind a camera
 * permission request.
 */
package com.misaren.cleaner.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.common.Logger
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.flyco.tablayout.utils.UnreadMsgUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qq.gdt.action.GDTAction
import com.misaren.cleaner.MyApp
import com.misaren.cleaner.SelectionBuilder
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.TabEntity
import com.misaren.cleaner.hipermission.PermissionCallback
import com.misaren.cleaner.hipermission.PermissionItem
import com.misaren.cleaner.hipermission.PermissionRequest
import com.misaren.cleaner.net.ApiClient
import com.misaren.cleaner.net.EnvC
import com.misaren.cleaner.qr.QrScanActivity
import com.misaren.cleaner.utils.AppUtil
import com.misaren.cleaner.utils.AppUtils
import com.misaren.cleaner.utils.MsgUtil
import com.misaren.cleaner.utils.PreferenceDelegate
import com.misaren.cleaner.utils.StatusBarUtils
import com.misaren.cleaner.widget.marqueeview.MarqueeView
import com.misaren.cleank.R
import com.umeng.message.inapp.InAppMessageManager
import org.json.JSONObject
import java.net.URLEncoder

class MainActivity : BaseActivity() {
    /**
     * Placeholder in pixels until onCreate measures the real status bar. The pager padding and the
     * search card's translation in onResume and onStop all use this value.
     */
    private var statusBarHeight = 20

    /**
     * All span ranges below are UTF-16 indices into this exact string, with end exclusive, so any
     * edit to the text means recounting them. For example, 《 sits at index 10 and 》 at 15, so
     * 10..16 covers 《隐私条款》, and 17..23 covers 《服务协议》.
     */
    private fun buildPrivacyText(): SpannableString {
        val str =
            "请您在使用前仔细阅读《隐私条款》和《服务协议》，开始使用即表示您已阅读并同意.\n" +
                    "由于手机系统升级，以及为了提供更优质的清理功能，届时会向你申请获得权限\n" +
                    "手机状态信息\n" +
                    "扫描更加精确\n" +
                    "存储\n" +
                    "为您提供精确的扫描，清理服务\n" +
                    "位置\n" +
                    "为您提供更优质的精彩内容\n"
        // The app name is URL-encoded so that a name with spaces or non-ASCII characters can go
        // safely into the "p" query parameter of both links.
        val app = URLEncoder.encode(this.resources.getString(R.string.app_name), "utf-8")
        val privacyUrl = EnvC.getInstance().urlFromJNI(4) + "law/privacy/?p=$app"
        val serviceUrl = EnvC.getInstance().urlFromJNI(4) + "law/privacy/service3.html?p=$app"
        val spanStr = SpannableString(str)
        // The privacy link gets three spans on one range: an underline, a ClickableSpan that opens
        // WebActivity with privacyUrl, and the accent color. The spans only react to taps because
        // onCreate attaches SpanTouchListener to the content view.
        spanStr.setSpan(UnderlineSpan(), 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@MainActivity, WebActivity::class.java)
                    intent.data = Uri.parse(privacyUrl)
                    startActivity(intent)
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            },
            10,
            16,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanStr.setSpan(
            ForegroundColorSpan(this.resources.getColor(R.color.colorAccent)),
            10,
            16,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Same three spans for the service agreement over 17..23, opening serviceUrl instead.
        spanStr.setSpan(UnderlineSpan(), 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@MainActivity, WebActivity::class.java)
                    intent.data = Uri.parse(serviceUrl)
                    startActivity(intent)
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            },
            17,
            23,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanStr.setSpan(
            ForegroundColorSpan(this.resources.getColor(R.color.colorAccent)),
            17,
            23,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Enlarges the three permission headings by 1.5x. Range 75..82 starts at the line break
        // before 手机状态信息, 90..92 covers 存储 and 108..110 covers 位置. The color spans below use the
        // same ranges.
        spanStr.setSpan(RelativeSizeSpan(1.5f), 75, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(RelativeSizeSpan(1.5f), 90, 92, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(RelativeSizeSpan(1.5f), 108, 110, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(
            ForegroundColorSpan(this.resources.getColor(R.color.colorAccent)),
            75,
            82,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanStr.setSpan(
            ForegroundColorSpan(this.resources.getColor(R.color.colorAccent)),
            90,
            92,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanStr.setSpan(
            ForegroundColorSpan(this.resources.getColor(R.color.colorAccent)),
            108,
            110,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spanStr
    }

    /**
     * Kept as a field so the confirm button's listener, which is created before the dialog exists,
     * can dismiss it when clicked.
     */
    private var privacyDialog: AlertDialog? = null

    /**
     * Time of the last back press that did not exit, in epoch milliseconds. It starts at 0, so the
     * first press never falls inside the two-second window.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Back is always consumed here. Off page 2 it first jumps to page 2. On page 2, a press within
     * 2000 ms of the previous one calls MyApp.exitApp(); otherwise it records the time and shows a
     * hint. Example: presses at 10000 and 11500 exit, but presses at 10000 and 12500 only reset
     * the window.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById<ViewPager>(R.id.vp_main).currentItem != 2) {
                findViewById<ViewPager>(R.id.vp_main).setCurrentItem(2)
                return true
            }
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastBackPressTime <= 2000) {
                MyApp.exitApp()
                return true
            }
            lastBackPressTime = currentTimeMillis
            com.blankj.utilcode.utils.ToastUtils.showShortToast(this, "再按一次退出")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Both properties go through PreferenceDelegate with the given key and default. Every read and
     * write goes through that delegate rather than a plain field.
     */
    private var hasPermission by PreferenceDelegate("hasPermission", false)
    private var app_msg_num by PreferenceDelegate("app_msg_num", 0)

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        StatusBarUtils.setTransparent(this, null)
        // Measured after the transparent status bar is set. The pager is padded by this amount so
        // its content starts below the bar.
        statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        findViewById<ViewPager>(R.id.vp_main).setPadding(0, statusBarHeight, 0, 0)
        // Clears the message counter and the launcher badge on each creation. Badge support
        // differs by device, so any exception is only printed.
        try {
            app_msg_num = 0
            AppUtils.setBadgeCount(app_msg_num, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A true on "toZX" switches the pager to page 1 (InfoFragment), and false is ignored.
        LiveEventBus.get("toZX", Boolean::class.java).observe(this, Observer {
            if (it != null) {
                if (it) {
                    if (findViewById<ViewPager>(R.id.vp_main) != null) {
                        findViewById<ViewPager>(R.id.vp_main).currentItem = 1
                    }
                }
            } else {
                throw NullPointerException()
            }
        })
        // Keeps the last non-null value posted on "score".
        LiveEventBus.get("score", Int::class.java).observe(this, Observer<Int> {
            if (it != null) {
                score = it
            }
        })
        val permissionItems = ArrayList<PermissionItem>()
        permissionItems.add(
            PermissionItem(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "访问存储空间",
                R.drawable.permission_ic_storage
            )
        )
        permissionItems.add(
            PermissionItem(
                Manifest.permission.READ_PHONE_STATE,
                "获取手机状态信息",
                R.drawable.permission_ic_phone
            )
        )
        // Tab titles come from this array, and icons are looked up by the same index. The array
        // must therefore have at most three entries, one per icon pair and fragment.
        val array = resources.getStringArray(R.array.home_index)
        val selectIcon = ArrayList<Int>()
        val unSelectIcon = ArrayList<Int>()
        selectIcon.add(R.mipmap.ic_zy_on)
        selectIcon.add(R.mipmap.ic_zx_on)
        selectIcon.add(R.mipmap.ic_gj_on)
        unSelectIcon.add(R.mipmap.ic_zy_off)
        unSelectIcon.add(R.mipmap.ic_zx_off)
        unSelectIcon.add(R.mipmap.ic_gj_off)
        val mTabEntities = ArrayList<CustomTabEntity>()
        for (i in array.indices) {
            mTabEntities.add(TabEntity(array[i], selectIcon[i], unSelectIcon[i]))
        }
        findViewById<CommonTabLayout>(R.id.ctl_indicator).setTabData(mTabEntities)
        val fragments = ArrayList<Fragment>()
        fragments.add(HomeFragment())
        fragments.add(InfoFragment())
        fragments.add(UtilsFragment())
        // The adapter returns entries of the fragments list, so getItem(0) elsewhere yields the
        // same HomeFragment instance created here.
        findViewById<ViewPager>(R.id.vp_main).adapter =
            object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return array[position]
                }
            }
        // With only three pages, a limit of 3 keeps every fragment attached, so switching tabs
        // never recreates one.
        findViewById<ViewPager>(R.id.vp_main).offscreenPageLimit = 3
        findViewById<ViewPager>(R.id.vp_main)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Pager to tabs is one half of a two-way sync; onTabSelect below is the other
                // half. The search card is hidden only on the last page (index 2).
                override fun onPageSelected(position: Int) {
                    findViewById<CommonTabLayout>(R.id.ctl_indicator).currentTab = position
                    if (position == fragments.size - 1) {
                        findViewById<CardView>(R.id.cv_search).visibility = View.GONE
                    } else {
                        findViewById<CardView>(R.id.cv_search).visibility = View.VISIBLE
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        findViewById<CommonTabLayout>(R.id.ctl_indicator).setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                findViewById<ViewPager>(R.id.vp_main).currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // Opens SearchActivity with the tapped marquee text passed as the "keyWord" extra.
        findViewById<MarqueeView>(R.id.mv_hot).setOnItemClickListener { _, textView ->
            val intent = Intent(this, SearchActivity::class.java)
            intent.putExtra("keyWord", textView.text.toString())
            startActivity(intent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        findViewById<ImageView>(R.id.iv_scan).setOnClickListener(ScanClickListener(this))
        findViewById<CardView>(R.id.cv_search)?.setOnClickListener {
            val intent = Intent(this, SearchActivity::class.java)
            startActivity(intent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        // In the first lambda, a non-null response has its wd list appended to marqueeMessages,
        // and the marquee is restarted with the whole list. The second lambda does nothing.
        SelectionBuilder.request(
            ApiClient.getInstance().getService().getHotWords(),
            {
                if (it != null) {
                    marqueeMessages.addAll(it.wd)
                    findViewById<MarqueeView>(R.id.mv_hot).showMessagesWithDefaultAnim(marqueeMessages)
                }
            },
            {

            }
        )
        loadAppUpdate()
        // logTag is used both for the Umeng card message and for the log written when that card
        // closes.
        InAppMessageManager.getInstance(this).showCardMessage(this, logTag) {
            Logger.logInfo(logTag, "card message close")
        }
        // Shown only while hasPermission is false. The cancel button and its divider are hidden
        // and the dialog is not cancelable, so tapping "开始使用" is the only way to close it and
        // store true.
        if (!hasPermission) {
            val privacyDialogBuilder = AlertDialog.Builder(this)
            val privacyView = View.inflate(this, R.layout.ios_dialog, null)
            val tvTitle = privacyView.findViewById<TextView>(R.id.tv_title)
            val tvContent = privacyView.findViewById<TextView>(R.id.tv_content)
            val tvConfirm = privacyView.findViewById<TextView>(R.id.tv_confirm)
            val tvCancel = privacyView.findViewById<TextView>(R.id.tv_cancel)
            val btnLine = privacyView.findViewWithTag<View>("btn_line")
            tvCancel.visibility = View.GONE
            btnLine.visibility = View.GONE
            tvTitle.text = "欢迎使用" + this.resources.getString(R.string.app_name)
            tvContent.text = buildPrivacyText()
            tvConfirm.text = "开始使用"
            tvConfirm.setOnClickListener {
                hasPermission = true
                privacyDialog?.dismiss()
            }
            // Without this listener the ClickableSpans in buildPrivacyText would draw but never
            // fire.
            tvContent.setOnTouchListener(SpanTouchListener())
            privacyDialogBuilder.setView(privacyView)
            privacyDialog = privacyDialogBuilder.create()
            // The transparent window background lets the ios_dialog layout's own background show
            // instead of the default dialog frame.
            privacyDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            privacyDialog?.setCancelable(false)
            privacyDialog?.show()
        }
        // Runs after the adapter is set, because handleIntent may read fragment 0 from it.
        handleIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.logInfo(logTag, "onDestroy ")
    }

    /**
     * Declared after onCreate, but property initializers run when the activity is constructed, so
     * the list exists before onCreate adds hot words to it.
     */
    private val marqueeMessages = mutableListOf<String>()
    /**
     * Asks the service for an update using fixed arguments. A non-null result shows the update
     * dialog, puts a 7.5 dp red dot on tab 2 and posts true on "dot". The line after that branch
     * posts false for every response, so observers see true and then false when an update arrives.
     */
    private fun loadAppUpdate() {
        SelectionBuilder.request(
            ApiClient.getInstance().getService().checkUpdate(
                41, "1.0.6", "6".toInt(),
                "android"
            ),
            {
                if (it != null) {
                    MsgUtil.showUpdateDialog(this@MainActivity, it, false)
                    findViewById<CommonTabLayout>(R.id.ctl_indicator).showDot(2)//显示未读红点
                    findViewById<CommonTabLayout>(R.id.ctl_indicator).getMsgView(2)?.run {
                        UnreadMsgUtils.setSize(this, AppUtil.dp2px(this@MainActivity, 7.5f))
                    }
                    LiveEventBus.get("dot", Boolean::class.java).post(true)
                }
                LiveEventBus.get("dot", Boolean::class.java).post(false)
            },
            {

            }
        )
    }

    /**
     * The "toPage" extra holds a package name. It is removed before use so that onResume, which
     * reads the same intent, does not act on it again. If the package has a launch intent, it is
     * started in a new task. Otherwise HomeFragment is flagged for a first scan.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        val pkgName = intent.getStringExtra("toPage")
        intent.removeExtra("toPage")
        if (!TextUtils.isEmpty(pkgName)) {
            val launchIntent = packageManager?.getLaunchIntentForPackage(pkgName!!)
            if (launchIntent != null) {
                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(launchIntent)
            } else {
                if (findViewById<ViewPager>(R.id.vp_main).adapter is FragmentPagerAdapter) {
                    val frg = (findViewById<ViewPager>(R.id.vp_main).adapter as FragmentPagerAdapter).getItem(
                        0
                    )
                    if (frg is HomeFragment) {
                        frg.setFirstScanFlag(true)
                    }
                }
            }

        }
    }

    /**
     * Acts on the new intent directly. getIntent() keeps returning the original one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * A START_APP action with audience_type 0 is logged through GDTAction on every resume, not
     * only the first.
     */
    override fun onResume() {
        super.onResume()
        val appStartInfo = JSONObject()
        appStartInfo.put("audience_type", 0)
        GDTAction.logAction("START_APP", appStartInfo)
        // translationY sets an absolute target, so resume moves the card to +statusBarHeight and
        // onStop moves it to -statusBarHeight. For example, with a 63 px bar the card animates
        // between 63 and -63.
        findViewById<CardView>(R.id.cv_search).animate().translationY(statusBarHeight.toFloat())
        // This reads the activity's current intent, which onNewIntent does not replace. Its
        // "toPage" extra is removed once handleIntent acts on it, so a resume does not repeat it.
        val pkgName = intent.getStringExtra("toPage")
        // Same branch as handleIntent, but without removing the extra.
        if (!TextUtils.isEmpty(pkgName)) {
            val launchIntent = packageManager?.getLaunchIntentForPackage(pkgName!!)
            if (launchIntent != null) {
                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(launchIntent)
            } else {
                if (findViewById<ViewPager>(R.id.vp_main).adapter is FragmentPagerAdapter) {
                    val frg = (findViewById<ViewPager>(R.id.vp_main).adapter as FragmentPagerAdapter).getItem(
                        0
                    )
                    if (frg is HomeFragment) {
                        frg.setFirstScanFlag(true)
                    }
                }
            }

        }
    }

    override fun onStop() {
        super.onStop()
        findViewById<CardView>(R.id.cv_search).animate().translationY((-statusBarHeight).toFloat())
    }

    private var score = 0

    /**
     * Maps a touch on a TextView to the ClickableSpan under the finger and runs it, which is how
     * the privacy dialog's links respond.
     */
    class SpanTouchListener : View.OnTouchListener {
        companion object {
            /**
             * Returns the character offset under the touch, or -1. Padding is subtracted and
             * scroll added to get layout coordinates. Then the line is found, the touch is checked
             * against that line's box, and the offset is adjusted back by one when the touch lies
             * left of the found character's start. Example: x=40 with that character starting at
             * 48 returns nextOffset - 1.
             */
            fun getOffsetAt(textView: TextView?, event: MotionEvent?): Int {
                if (textView == null || event == null) {
                    return -1
                }

                var x = event.x.toInt()
                var y = event.y.toInt()

                x -= textView.totalPaddingLeft
                y -= textView.totalPaddingTop

                x += textView.scrollX
                y += textView.scrollY

                val layout = textView.layout
                val line = layout.getLineForVertical(y)

                // Ensure we return a character offset that covers the entire character,
                // so pressing on any part of the character will hit the span.
                val left = layout.getLineLeft(line)
                val right = layout.getLineRight(line)
                if ((x < left) || (x > right) || y < layout.getLineTop(line) || y > layout.getLineBottom(line)) {
                    // outside this line's bounds
                    return -1
                }
                val nextOffset = layout.getOffsetForHorizontal(line, x.toFloat())
                // Offsets past the text length minus this line's ellipsized characters do not map
                // to a visible character.
                if (nextOffset > textView.text.length - layout.getEllipsisCount(line)) {
                    // off the end of the line
                    return -1
                }
                if (layout.getPrimaryHorizontal(nextOffset) > x) {
                    // off the start of the next character
                    return nextOffset - 1
                }
                return nextOffset
            }

            /**
             * Looks for ClickableSpans overlapping the single character at offset and returns the
             * first one found. A negative offset, as from a miss in getOffsetAt, gives null.
             */
            fun findSpanAt(textView: TextView?, offset: Int): ClickableSpan? {
                if (textView == null || offset < 0) return null

                val text = textView.text as? Spanned ?: return null
                val spans = text.getSpans(offset, offset + 1, ClickableSpan::class.java)
                return if (spans.isNullOrEmpty()) {
                    null
                } else spans[0]
            }
        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (v !is TextView) {
                return false
            }
            val textView = v as TextView

            // 不是 Spanned(SpannableString等继承于它, Html.fromHtml也是), 则表示它没有任何点(特殊格式)
            val text = textView.text as? Spanned ?: return false

            val action = event.action
            // Only DOWN and UP are considered, and all other actions fall through with false.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false
            }

            val offset = getOffsetAt(textView, event)
            val links = findSpanAt(textView, offset)
            // Both DOWN and UP over a span are consumed, so the gesture stays with this listener.
            // onClick fires only on UP, so a press fires the span once.
            if (links != null) {
                if (action == MotionEvent.ACTION_UP) links.onClick(v)
                return true
            }
            return false
        }
    }

    /**
     * This is a nested class, not an inner one, so it cannot reach the outer instance and takes
     * the activity explicitly. Each click builds a fresh camera permission request, marked not
     * cancelable, with the callback below.
     */
    class ScanClickListener(val activity: MainActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val permissionItems = ArrayList<PermissionItem>()
            permissionItems.add(
                PermissionItem(
                    Manifest.permission.CAMERA,
                    "使用手机摄像头",
                    R.drawable.permission_ic_camera
                )
            )
            val permissionBuilder = PermissionRequest.from(activity)
            permissionBuilder.setCancelable(false)
            permissionBuilder.setPermissions(permissionItems)
            permissionBuilder.setCallback(ScanPermissionCallback(activity))
        }

        /**
         * onFinish and onGuarantee both open QrScanActivity with a fade. onClose and onDeny both
         * show the same missing-permission toast.
         */
        class ScanPermissionCallback(val activity: MainActivity) : PermissionCallback {
            override fun onClose() {
                Toast.makeText(activity, "缺少必要权限，无法使用该功能", Toast.LENGTH_SHORT).show()
            }

            override fun onDeny(permission: String?, position: Int) {
                Toast.makeText(activity, "缺少必要权限，无法使用该功能", Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {
                val intent = Intent(activity, QrScanActivity::class.java)
                activity.startActivity(intent)
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }

            override fun onGuarantee(permission: String?, position: Int) {
                val intent = Intent(activity, QrScanActivity::class.java)
                activity.startActivity(intent)
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }
}
