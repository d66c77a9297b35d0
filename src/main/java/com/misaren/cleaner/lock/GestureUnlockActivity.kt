/*
 * Shows a pattern lock screen for the app named by the "lock_package_name" intent extra, with that
 * app's icon, label and blurred icon as the background. onCreate binds the views, reads the
 * extras, builds the popup, loads the app info, wires the pattern view, registers a finish
 * receiver and posts a CountAppBean request, in that order. When PatternChecker accepts a drawn
 * pattern, the unlock time and package are saved in LockPrefs, broadcast to LockService and passed
 * to AppLockManager, and the activity finishes. A FINISH_UNLOCK_THIS_APP broadcast also closes the
 * screen; the receiver is unregistered in onDestroy.
 */
package com.misaren.cleaner.lock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.CountAppBean
import com.misaren.cleaner.lock.service.LockService
import com.misaren.cleaner.lock.util.LockPrefs
import com.misaren.cleaner.lock.util.LockUtil
import com.misaren.cleaner.lock.widget.LockMorePopup
import com.misaren.cleaner.lock.widget.LockPatternView
import com.misaren.cleaner.lock.widget.PatternController
import com.misaren.cleaner.ui.MainActivity
import com.misaren.cleaner.net.ApiClient
import com.misaren.cleaner.utils.PatternChecker
import com.misaren.cleaner.utils.StatusBarUtils
import com.misaren.cleank.R
import app.common.Logger
import com.google.gson.Gson

/**
 * 手势 界面绘制
 */
class GestureUnlockActivity : BaseActivity(), View.OnClickListener {
    /**
     * Counts wrong patterns of four or more cells for this activity instance; nothing shown here
     * resets it.
     */
    private var errorCount = 0
    private var lockPackageName: String? = null
    /**
     * Chooses the back-press behaviour in onBackPressed; it is compared against "lock_from_finish"
     * and "lock_from_lock_main_activity".
     */
    private var lockFrom: String? = null
    //解锁成功广播 -start
    companion object {
        private var FINISH_UNLOCK_THIS_APP = "finish_unlock_this_app"
        /**
         * Read-only view of the broadcast action, so other classes can send it without touching
         * the private var.
         */
        val action get() = FINISH_UNLOCK_THIS_APP
    }
    //解锁成功广播 -end
    // bean属性--start
    private var appInfo: ApplicationInfo? = null
    private var appIcon: Drawable? = null
    private var appLabel: String? = null
    // bean属性--end
    private lateinit var unlockReceiver: UnlockFinishReceiver

    /**
     * 标题栏 更多
     */
    private lateinit var morePopup: LockMorePopup

    // view属性--start
    private lateinit var unlockLayout: RelativeLayout
    private lateinit var moreButton: ImageView

    private lateinit var lockPatternView: LockPatternView
    private lateinit var unlockIcon: ImageView
    private lateinit var bgLayout: ImageView
    private lateinit var unlockText: TextView
    private lateinit var unlockFailTip: TextView
    private lateinit var appLogo: ImageView
    private lateinit var appLabelView: TextView
    // view属性--end
    // 其它函数--start

    /**
     * 加载应用信息
     */
    private fun loadAppInfo() {
        try {
            // An unknown package makes getApplicationInfo throw, which is caught below, so the
            // icon, label and background are left as the layout set them.
            appInfo = packageManager.getApplicationInfo(lockPackageName, PackageManager.GET_UNINSTALLED_PACKAGES) ?: return
            appIcon = packageManager.getApplicationIcon(appInfo!!)
            appLabel = packageManager.getApplicationLabel(appInfo).toString()
            unlockIcon.setImageDrawable(appIcon)
            unlockText.text = appLabel
            unlockFailTip.text = getString(R.string.password_gestrue_tips)
            // The icon is fetched a second time and used first as the plain background, then as
            // the source for the blurred one.
            val bitmap =  packageManager.getApplicationIcon(appInfo!!)
            unlockLayout.setBackgroundDrawable(bitmap)
            // Blurring waits for the pre-draw pass so unlockLayout already has its measured size
            // when the bitmap is built.
            unlockLayout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // The listener removes itself first, so the blur runs once and not on every
                    // frame.
                    unlockLayout.viewTreeObserver.removeOnPreDrawListener(this)
                    unlockLayout.buildDrawingCache()
                    val blackBitmap = LockUtil.drawableToBitmap(bitmap, unlockLayout)
                    LockUtil.setBackground(this@GestureUnlockActivity, LockUtil.blur(blackBitmap), unlockLayout)
                    // Returning true lets the current frame draw.
                    return true
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private lateinit var patternController: PatternController
    private lateinit var lockHelper: PatternChecker

    // 手势界面--start
    private fun setupPatternView() {
        lockPatternView.setLineColorRight(-0x7f000001)
        lockHelper = PatternChecker(this)
        // PatternController is set as the view's pattern listener below and sends each finished
        // pattern to this callback.
        patternController = PatternController(lockPatternView).apply {
            setPatternCallback(object : PatternController.PatternCallback {
                override fun onPatternDetected(pattern: List<LockPatternView.Cell>) {
                    when {
                        // 图形密码验证正确
                        lockHelper.checkPattern(pattern) -> {
                            lockPatternView.displayMode = LockPatternView.DisplayMode.Correct
                            // 开锁时间更新
                            LockPrefs.getInstance().putLong("lock_curr_milliseconds", System.currentTimeMillis())
                            LockPrefs.getInstance().putString("last_load_package_name", lockPackageName)

                            // 发广播-应用解锁的广播
                            val intent = Intent(LockService.unlockAction)
                            // The extras carry the unlock time and the unlocked package to
                            // receivers of LockService.unlockAction.
                            intent.putExtra(LockService.unlockTimeKey, System.currentTimeMillis())
                            intent.putExtra(LockService.unlockPackageKey, lockPackageName)
                            sendBroadcast(intent)

                            // This line needs a non-null lockPackageName, or the !! throws.
                            AppLockManager.markUnlocked(lockPackageName!!)
                            // 关闭Activity
                            this@GestureUnlockActivity.finish()
                        }
                        else -> {
                            // 图形密码验证错误
                            lockPatternView.displayMode = LockPatternView.DisplayMode.Wrong
                            // Patterns shorter than four cells are shown as wrong but not counted.
                            // For example, a three-cell attempt leaves errorCount unchanged.
                            if (pattern.size >= 4) {
                                errorCount++
                                val remainTimes = 5 - errorCount
                                if (remainTimes >= 0) {
                                    this@GestureUnlockActivity.resources.getString(R.string.password_error_count)
                                }
                            }

                            // Whatever the count, a wrong pattern is cleared 500 ms after it is
                            // drawn, so the Wrong display stays visible briefly.
                            if (errorCount >= 3) {
                                lockPatternView.postDelayed(clearPatternTask, 500)
                            }

                            if (errorCount >= 5) {
                                lockPatternView.postDelayed(clearPatternTask, 500)
                            } else {
                                lockPatternView.postDelayed(clearPatternTask, 500)
                            }

                        }
                    }
                }
            })
        }
        // The view reports to the controller, which then calls the callback above.
        lockPatternView.setOnPatternListener(patternController)
        // 触感反馈
        lockPatternView.isTactileFeedbackEnabled = true
    }


    /**
     * This is a property initializer, so it is set when the activity is constructed, before any
     * pattern callback can use it.
     */
    private val clearPatternTask = Runnable { lockPatternView.clearPattern() }
    // 手势界面--end



    override fun onBackPressed() {
        // super is never called, so Back never just reveals the locked app. It goes home, closes
        // this screen or opens MainActivity, depending on lockFrom.
        when {
            lockFrom == "lock_from_finish" -> LockUtil.goHome(this@GestureUnlockActivity)
            lockFrom == "lock_from_lock_main_activity" -> finish()
            else -> startActivity(Intent(this@GestureUnlockActivity, MainActivity::class.java))
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Only the more button is handled; other views with this listener do nothing.
            R.id.btn_more -> morePopup.showAsDropDown(moreButton)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gesture_unlock)
        StatusBarUtils.setTranslucent(this)
        // view初始化
        unlockLayout = findViewById<View>(R.id.unlock_layout) as RelativeLayout
        moreButton = findViewById<View>(R.id.btn_more) as ImageView
        lockPatternView = findViewById<View>(R.id.unlock_lock_view) as LockPatternView
        unlockIcon = findViewById<View>(R.id.unlock_icon) as ImageView
        bgLayout = findViewById<View>(R.id.bg_layout) as ImageView
        unlockText = findViewById<View>(R.id.unlock_text) as TextView
        unlockFailTip = findViewById<View>(R.id.unlock_fail_tip) as TextView
        appLogo = findViewById<View>(R.id.app_logo) as ImageView
        appLabelView = findViewById<View>(R.id.app_label) as TextView

        // intent数据接受
        lockPackageName = intent.getStringExtra("lock_package_name")
        lockFrom = intent.getStringExtra("lock_from")
        // 创建PopupWindow("更多")
        morePopup = LockMorePopup(this@GestureUnlockActivity, lockPackageName, true)
        // loadAppInfo needs the views bound and lockPackageName read, so it must run after both.
        loadAppInfo()

        // 手势屏幕
        setupPatternView()

        // 注册广播
        unlockReceiver = UnlockFinishReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(FINISH_UNLOCK_THIS_APP)
        // This receiver is unregistered in onDestroy.
        registerReceiver(unlockReceiver, intentFilter)


        moreButton.setOnClickListener(this)
        // 提交CountAppBean数据
        ApiClient.request("["+client.toJson(CountAppBean(27, 0, 1))+"]", {
            Logger.logDebug(getLogTag(),"llApp is update")
        }, {
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(unlockReceiver)
    }

    private inner class UnlockFinishReceiver:BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            // Only the matching action closes the screen.
            if (intent.action==action) {
                finish()
        }
    }
    }
    private val client by lazy { Gson() }
}
