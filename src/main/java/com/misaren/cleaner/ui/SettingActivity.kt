/*
 * Builds a settings screen whose switches and rows each read or write one stored setting, or open
 * another screen. onCreate attaches each switch's listener before it sets the switch's checked
 * state, so that listener also runs whenever the sync changes the state. The notification switch
 * finishes its work in onResume: if the user is sent to system settings to allow notifications,
 * scanPending carries the request across, and onResume starts ScanJob once notifications are on.
 * An update check runs silently at startup and again with a dialog on tap, and checkingUpdate lets
 * only one check run at a time.
 */
package com.misaren.cleaner.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.misaren.cleaner.MyApp
import com.misaren.cleaner.R
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.net.ApiClient
import com.misaren.cleaner.net.EnvC
import com.misaren.cleaner.SelectionBuilder.request
import com.misaren.cleaner.service.ScanJob
import com.misaren.cleaner.utils.AppUtil
import com.misaren.cleaner.utils.FloatWindowSettings
import com.misaren.cleaner.utils.MsgUtil
import com.misaren.cleaner.utils.PreferenceDelegate
import com.misaren.cleaner.utils.StatusBarUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.common.Logger

class SettingActivity : BaseActivity() {
    /**
     * Gives the status bar and the toolbar the same colour; the toolbar must already be inflated,
     * so call this only after setContentView.
     */
    private fun setStatusBarColor(color: Int) {
        StatusBarUtils.setColor(this, color)
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.misaren.cleank.R.layout.activity_setting)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        setStatusBarColor(resources.getColor(com.misaren.cleank.R.color.colorPrimary))

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = resources.getText(com.misaren.cleank.R.string.setting)

        // A tap runs a check that may show an update dialog, unlike the silent check made later in
        // onCreate.
        findViewById<RelativeLayout>(R.id.settings_check_update).setOnClickListener {
            checkUpdate(true)
        }

        findViewById<RelativeLayout>(R.id.settings_join_QQ).setOnClickListener {
            openQqGroup(EnvC.getInstance().urlFromJNI(0))
        }

        // The listener is attached before the state is set, so if the assigned state differs from
        // the layout's, LockSwitchListener writes the lock state again: a stored 0 gives checked
        // and writes 0, and any other value gives unchecked and writes 1.
        findViewById<Switch>(R.id.sw_lock).setOnCheckedChangeListener(LockSwitchListener)
        findViewById<Switch>(R.id.sw_lock).isChecked = (MyApp.getLockState() == 0)

        findViewById<Switch>(R.id.sw_tzl)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (AppUtil.isNotificationEnabled(this)) {
                            noticeStyle = 0
                            val i = Intent(this, ScanJob::class.java)
                            i.putExtra("scanState", 0)
                            startService(i)
                        } else {
                            noticeStyle = 1
                            scanPending = true
                            // If the notification page cannot be opened, the catch falls back to
                            // the app's details page in system settings.
                            try {
                                val intent = Intent()
                                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                                // From Android O the page gets the package name under the newer
                                // extra keys; from Lollipop up to N_MR1 it gets package and uid
                                // under the older keys; on KitKat no extras are added.
                                when {
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                                        intent.putExtra("android.provider.extra.APP_PACKAGE", this.packageName)
                                        intent.putExtra("android.intent.extra.CHANNEL_ID", this.applicationInfo.uid)
                                    }
                                    Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.N_MR1 -> {
                                        intent.putExtra("app_package", this.packageName)
                                        intent.putExtra("app_uid", this.applicationInfo.uid)
                                    }
                                }

                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                this.startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()

                                val i = Intent()
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                i.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                i.data = Uri.fromParts("package", this.packageName, null)
                                this.startActivity(i)
                            }
                        }
                    }
                } else {
                    // Turning the switch off stores style 1 and sends the same start request,
                    // scanState 0, that enabling sends.
                    noticeStyle = 1
                    val i = Intent(this, ScanJob::class.java)
                    i.putExtra("scanState", 0)
                    startService(i)
                }
            }

        // Checked stores 1 and unchecked stores 0, so once the user touches the switch the default
        // 2 is gone.
        findViewById<Switch>(R.id.sw_zx).setOnCheckedChangeListener { _, isChecked ->
            when (isChecked) {
                true -> openUrlType = 1
                false -> openUrlType = 0
            }
        }

        // The default value 2 shows the switch as off
        when (openUrlType) {
            // If this assignment changes the switch's state, the listener above runs and stores
            // the matching 0 or 1.
            0 -> findViewById<Switch>(R.id.sw_zx).isChecked = false
            1 -> findViewById<Switch>(R.id.sw_zx).isChecked = true
            2 -> findViewById<Switch>(R.id.sw_zx).isChecked = false
        }

        checkUpdate(false)

        findViewById<RelativeLayout>(R.id.settings_about).setOnClickListener {
            startActivity(Intent(this@SettingActivity, AboutActivity::class.java))
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        findViewById<RelativeLayout>(R.id.settings_back).setOnClickListener {
            val intent = Intent(this@SettingActivity, WebActivity::class.java)
            // String.format fills the template returned for index 2 with the two arguments shown,
            // and WebActivity opens the result with the noAD extra.
            val url = String.format(EnvC.getInstance().urlFromJNI(2), "6", 41)
            intent.data = Uri.parse(url)
            intent.putExtra("noAD", true)
            startActivity(intent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        // Without overlay permission the stored flag is cleared first, and the inline listener
        // must ask for permission when the user turns the switch on.
        when (PermissionUtils.checkPermission(this)) {
            true -> {
                findViewById<Switch>(R.id.sw_float).setOnCheckedChangeListener(FloatSwitchListener)
                findViewById<Switch>(R.id.sw_float).isChecked = FloatWindowSettings.isFloatEnabled()
            }
            false -> {
                FloatWindowSettings.setFloatEnabled(false)
                findViewById<Switch>(R.id.sw_float).setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        if (PermissionUtils.checkPermission(this@SettingActivity)) {
                            FloatWindowSettings.setFloatEnabled(isChecked)
                        } else {
                            // The callback stores what the permission request returned and syncs
                            // the switch to it; if that turns the switch off, the listener runs
                            // with false and also dismisses any app float.
                            PermissionUtils.requestPermission(this@SettingActivity, object : OnPermissionResult {
                                override fun permissionResult(isOpen: Boolean) {
                                    FloatWindowSettings.setFloatEnabled(isOpen)
                                    findViewById<Switch>(R.id.sw_float).isChecked = FloatWindowSettings.isFloatEnabled()
                                }
                            })
                        }
                    } else {
                        FloatWindowSettings.setFloatEnabled(isChecked)
                        EasyFloat.dismissAppFloat()
                    }
                }
                findViewById<Switch>(R.id.sw_float).isChecked = FloatWindowSettings.isFloatEnabled()
            }
        }
    }

    /**
     * Set when enabling the notification switch needs the user to allow notifications first;
     * onResume reads it and clears it.
     */
    private var scanPending: Boolean = false

    /**
     * Back is consumed by returning true, and it opens MainActivity and finishes this screen;
     * other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                startActivity(Intent(this@SettingActivity, MainActivity::class.java))
                finish()
            }
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                startActivity(Intent(this@SettingActivity, MainActivity::class.java))
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including after the notification settings page;
        // below KitKat the switch is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (AppUtil.isNotificationEnabled(this)) {
                // A pending request is completed here: style 0 is stored and the scan service is
                // started. If setting the switch checked flips its state, its listener runs too
                // and sends another start request.
                when (scanPending) {
                    true -> {
                        scanPending = false
                        noticeStyle = 0
                        findViewById<Switch>(R.id.sw_tzl).isChecked = true
                        val i = Intent(this, ScanJob::class.java)
                        i.putExtra("scanState", 0)
                        startService(i)
                    }
                    // With nothing pending, the switch shows the stored style, where 0 means on.
                    false -> findViewById<Switch>(R.id.sw_tzl).isChecked = noticeStyle == 0
                }
            } else {
                // Blocked notifications force style 1 and an unchecked switch, whatever the user
                // chose before.
                noticeStyle = 1
                findViewById<Switch>(R.id.sw_tzl).isChecked = false
            }
        }
    }

    /**
     * Puts the key into a fixed deep-link URI. If no app can handle it, startActivity throws, the
     * error is logged, a short toast is shown and false is returned; the caller ignores the
     * result.
     */
    private fun openQqGroup(key: String): Boolean {
        val intent = Intent()
        intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        return try {
            startActivity(intent)
            true
        } catch (e: Exception) {
            Logger.logError(logTag, e)
            Toast.makeText(this, "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT).show()
            false
        }

    }

    private var checkingUpdate: Boolean = false
    /**
     * A call made while a check is running only shows a toast; both callbacks clear
     * checkingUpdate, so the next call can run.
     */
    private fun checkUpdate(needDialog: Boolean) {
        if (checkingUpdate) {
            Toast.makeText(this, "正在检测中", Toast.LENGTH_SHORT).show()
            return
        } else {
            checkingUpdate = true
        }
        findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_update_tip).visibility = View.GONE
        findViewById<View>(R.id.dot_red).visibility = View.GONE
        launch {
            // Keeps the spinner on screen for at least half a second before the request is made.
            delay(500)
            request(ApiClient.getInstance().getService().checkUpdate(41, "1.0.6", "6".toInt(), "android"),
                {
                    checkingUpdate = false
                    findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
                    if (it == null) {
                        findViewById<TextView>(R.id.tv_update_tip).text = "无需更新"
                        findViewById<TextView>(R.id.tv_update_tip).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_update_tip).setTextColor(resources.getColor(com.misaren.cleank.R.color.time_def))
                    } else {
                        findViewById<TextView>(R.id.tv_update_tip).text = "发现新版本"
                        findViewById<View>(R.id.dot_red).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_update_tip).setTextColor(resources.getColor(com.misaren.cleank.R.color.colorPrimary))
                        findViewById<TextView>(R.id.tv_update_tip).visibility = View.VISIBLE
                        // Only checks the user starts show the dialog; the startup check only
                        // updates the tip and the dot.
                        if (needDialog) {
                            MsgUtil.showUpdateDialog(this@SettingActivity, it, true)
                        }
                    }
                },
                {
                    // On failure the spinner is hidden, a failure tip is shown in the default
                    // colour and the error is logged at debug level.
                    findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
                    checkingUpdate = false
                    findViewById<TextView>(R.id.tv_update_tip).text = "检查失败"
                    findViewById<TextView>(R.id.tv_update_tip).setTextColor(resources.getColor(com.misaren.cleank.R.color.time_def))
                    findViewById<TextView>(R.id.tv_update_tip).visibility = View.VISIBLE
                    Logger.logDebug(logTag, it)
                })
        }
    }

    /**
     * Maps checked to lock state 0 and unchecked to 1, the reverse of the read in onCreate; as an
     * object it keeps no reference to the activity.
     */
    private object LockSwitchListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            when (isChecked) {
                true -> MyApp.setLockState(0)
                false -> MyApp.setLockState(1)
            }
        }
    }

    /**
     * Read and written through PreferenceDelegate under key "noticeStyle" with default 0; onResume
     * treats 0 as switch on and 1 as off.
     */
    private var noticeStyle: Int by PreferenceDelegate("noticeStyle", 0)
    /**
     * Key "openUrlType" with default 2; 1 shows the switch on, 0 and 2 show it off.
     */
    private var openUrlType: Int by PreferenceDelegate("openUrlType", 2)

    /**
     * Used only when overlay permission was already granted in onCreate; it stores the flag and
     * dismisses the app float when turned off, without asking for permission.
     */
    private object FloatSwitchListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            FloatWindowSettings.setFloatEnabled(isChecked)
            if (!isChecked) {
                EasyFloat.dismissAppFloat()
            }
        }
    }
}
