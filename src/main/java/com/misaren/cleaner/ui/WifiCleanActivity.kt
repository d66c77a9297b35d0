/*
 * Runs a cleaning screen for cached junk files and running apps. onCreate seeds group 4 in the
 * shared JunkSizeStore map with an empty placeholder, starts the purge animation and starts the
 * ScanDetal service with intExtra 5. When usage access is granted, or below API 21, it also
 * schedules a running-app scan one second later. That scan runs on Dispatchers.IO, appends
 * non-system package names other than this app's own to groupPaths[0], and pushes the running
 * count to the view on the main dispatcher. A local broadcast with scanState 4 posts a CleanTask
 * three seconds later, which deletes the files in group 4, kills the collected packages, and four
 * seconds after that opens ResultActivity and finishes.
 */
package com.misaren.cleaner.ui

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.MenuItem
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.misaren.cleank.R
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.GroupEntity
import com.misaren.cleaner.process.AppProcess as AppInfo
import com.misaren.cleaner.process.ProcessList
import com.misaren.cleaner.service.JunkSizeStore
import com.misaren.cleaner.service.ScanDetal
import com.misaren.cleaner.utils.AppUtil
import app.common.FileSizeFormatter
import com.misaren.cleaner.utils.StatusBarUtils
import com.wx.airpurgeview.AirPurgeLayoutView
import kotlinx.android.synthetic.main.activity_wifi_clean.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

class WifiCleanActivity : BaseActivity() {

    /**
     * Only ScanRamRunnable is posted here, since handleMessage adds nothing. The handler is
     * created while the activity is constructed, so it runs on that thread's looper.
     */
    private val scanHandler = ScanHandler()
    /**
     * Only key 0 is used. onCreate puts an empty list there before any scan or task can run, the
     * IO scan appends package names to it, and CleanTask and ResultNavigateTask read its size.
     */
    private val groupPaths = ConcurrentHashMap<Int, MutableList<String>>()
    private val receiver = ScanStateReceiver()
    /**
     * Every runnable posted to alv is recorded here so onDestroy can cancel it. Entries are never
     * removed after they run.
     */
    private val pendingTasks = ArrayList<Runnable>()

    private inner class ScanStateReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                // A missing extra reads as 0, which is ignored like every state other than 4.
                val scanState = intent.getIntExtra("scanState", 0)
                if (scanState == 4) {
                    // onCreate seeds key 4, so this lookup finds at least the empty placeholder
                    // unless the shared map was changed elsewhere.
                    val keys = JunkSizeStore.JunkSizeRecorder.getGroupMap().keys
                    if (keys.contains(4)) {
                        val groupEntity = JunkSizeStore.JunkSizeRecorder.getGroupMap()[4]
                        if (groupEntity != null) {
                            val cleanTask = CleanTask(groupEntity)
                            pendingTasks.add(cleanTask)
                            // Each matching broadcast schedules its own CleanTask. Two scanState 4
                            // broadcasts therefore lead to two cleanups and two ResultActivity
                            // launches.
                            alv!!.postDelayed(cleanTask, 3000)
                        }
                    }
                }
            }
        }

        // Holds the GroupEntity that was current when the broadcast arrived, not any later
        // replacement in the map.
        private inner class CleanTask internal constructor(private val groupEntity: GroupEntity) : Runnable {

            override fun run() {
                alv!!.topTitle = "清理中"
                alv!!.clear()
                val children = groupEntity.children
                // Non-empty children show the group's total size and delete each listed file. An
                // empty group instead shows the number of packages collected by the RAM scan.
                if (children != null && !children.isEmpty()) {
                    alv!!.centerTitle = "缓存垃圾"
                    alv!!.bottomTitle = "可清理 " + FileSizeFormatter.format(groupEntity.allSize)
                    for (childEntity in children) {
                        // Blank paths and files that no longer exist are skipped.
                        if (!TextUtils.isEmpty(childEntity.path)) {
                            val file = File(childEntity.path)
                            if (file.exists()) {
                                var uri: Uri
                                // On API 24 and above a FileProvider content URI is built, so its
                                // scheme is not "file" and deletion goes through contentResolver.
                                // Below 24 the file URI makes the code call File.delete directly.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    uri = FileProvider.getUriForFile(this@WifiCleanActivity, this@WifiCleanActivity.packageName + ".fileprovider",
                                            file)
                                } else {
                                    uri = Uri.fromFile(file)
                                }
                                // A failed delete is logged and the loop moves on to the next
                                // file.
                                try {
                                    app.common.Logger.logDebug("jh", "delete file " + uri.path)
                                    if (uri.scheme == "file") file.delete() else contentResolver.delete(uri, null, null)
                                } catch (e: Exception) {
                                    app.common.Logger.logDebug(logTag, e.message)
                                }

                            }
                        }
                    }
                } else {
                    // For example, with 3 packages collected the center shows "3" and the bottom
                    // shows "可释放 3项".
                    if (groupPaths[0] == null || groupPaths[0]!!.isEmpty()) {
                        alv!!.centerTitle = "缓存垃圾"
                        alv!!.bottomTitle = "可优化"
                    } else {
                        alv!!.centerTitle = groupPaths[0]!!.size.toString() + ""

                        alv!!.bottomTitle = "可释放 " + groupPaths[0]!!.size + "项"
                    }

                }
                // This runs after either branch above and reads groupPaths at this moment.
                // Packages the IO scan appends after this point are not killed.
                if (groupPaths[0] != null) {
                    for (path in groupPaths[0]!!) {
                        AppUtil.killProcess(this@WifiCleanActivity, path)
                    }
                }

                // Fires 4000 ms after cleaning starts, so the result screen opens about 7 s after
                // the broadcast.
                val navigateTask = ResultNavigateTask(alv)
                pendingTasks.add(navigateTask)
                alv!!.postDelayed(navigateTask, 4000)

            }

            private inner class ResultNavigateTask(private val view: AirPurgeLayoutView?) : Runnable {
                override fun run() {
                    view!!.stop()
                    // Passes the package count and the group's allSize, with result_type 5 and
                    // toHome false.
                    startActivity(Intent(this@WifiCleanActivity, ResultActivity::class.java)
                            .putExtra("toHome", false)
                            .putExtra("result_type", 5)
                            .putExtra("cleaner_size", groupPaths[0]?.size)
                            .putExtra("cleaner_cache", groupEntity.allSize))
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    // Finishing triggers onDestroy, which cancels any tasks still pending.
                    finish()
                }
            }
        }
    }


    @SuppressLint("HandlerLeak")
    private class ScanHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    /**
     * groupPaths[0] is seeded before the scan is scheduled or any task can read it. The receiver
     * is registered before startService, so a broadcast from the service cannot arrive before the
     * receiver exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi_clean)
        StatusBarUtils.setBackground(this, iv_bg)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        groupPaths[0] = ArrayList()
        var localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val filter = IntentFilter()
        filter.addAction(packageName + ".scan_wx")
        localBroadcastManager.registerReceiver(receiver!!, filter)
        val recorder = JunkSizeStore.JunkSizeRecorder.getGroupMap()
        // Replaces any earlier group 4 with an empty one. Until something else replaces it, a
        // cleanup falls into the package-count branch.
        recorder.put(4, GroupEntity(4, "", -1, "", 0, "", false, ArrayList()))
        alv!!.setClearMode(false)
        alv!!.start(true)
        alv!!.topTitle = "正在扫描中"
        alv!!.centerTitle = "缓存垃圾"
        // Below API 21 the scan always runs. On 21 and above it needs usage-access permission, and
        // without it the center title keeps its initial text.
        if (Build.VERSION.SDK_INT >= 21) {
            if (AppUtil.hasUsageStatsPermission(this)) {
                scanRam()
            }
        } else {
            scanRam()
        }
        // The service is started whether or not the RAM scan was scheduled.
        val scanWeChat = Intent(this@WifiCleanActivity, ScanDetal::class.java)
        scanWeChat.putExtra("intExtra", 5)
        startService(scanWeChat)
    }

    private fun scanRam() {
        val item = ScanRamRunnable(this)
        scanHandler.postDelayed(item, 1000)
    }

    override fun onDestroy() {
        alv!!.stop()
        // This unregisters the receiver that onCreate registered, so broadcasts that arrive after
        // destroy do not post tasks to a view that is gone. Tasks already posted are removed
        // here.
        for (task in pendingTasks) {
            alv!!.removeCallbacks(task)
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver!!)
        super.onDestroy()
    }

    /**
     * Up navigates explicitly to WifiActivity and finishes this screen, instead of relying on the
     * back stack.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item != null && item.itemId == android.R.id.home) {
            startActivity(Intent(this@WifiCleanActivity, WifiActivity::class.java))
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Orders processes by package name so that processes of one package sit together. A null
     * element throws because of the !! operator.
     */
    object ProcessNameComparator : Comparator<AppInfo?> {
        override fun compare(pro1: AppInfo?, pro2: AppInfo?): Int {
            val firstPkgName = pro1!!.packageName
            val secondPkgName = pro2!!.packageName
            return firstPkgName.compareTo(secondPkgName)
        }
    }

    private inner class ScanRamRunnable(private val activity: WifiCleanActivity) : Runnable {

        override fun run() {
            // Launches through the activity's own coroutine scope and moves the scan body onto
            // Dispatchers.IO.
            activity.launch {
                withContext(Dispatchers.IO) {
                    scanRunningApps()
                }
            }
        }

        /**
         * Switches to Main because the view may only be changed on the UI thread. If groupPaths[0]
         * were null, the text would read "null".
         */
        private suspend fun showCount() {
            withContext(Dispatchers.Main) {
                activity.alv!!.centerTitle = groupPaths[0]?.size.toString() + ""
            }
        }

        @SuppressLint("WrongConstant")
        private suspend fun scanRunningApps() {
            val currentTime = System.currentTimeMillis()
            val processGroupMaps = LinkedHashMap<String?, MutableList<AppInfo>>()

            if (Build.VERSION.SDK_INT < 21) {//21以下直接读取进程列表
                val processList = ProcessList.getRunningAppProcesses()
                // With zero or one process, nothing is grouped and the count shown is whatever
                // groupPaths[0] already holds.
                if (processList.size <= 1) {
                    showCount()
                    return
                }

                // 按包名对进程列表排序
                Collections.sort(processList, WifiCleanActivity.ProcessNameComparator)
                // The first exception, for example a package lookup failure, stops the grouping
                // loop. Groups already built are kept and still passed to scanProcessGroups.
                try {

                    var packageInfo: PackageInfo?
                    for (processInfo in processList) {
                        packageInfo = processInfo.getPackageInfo(activity, 0)
                        if (AppUtil.isSystemApp(packageInfo!!.applicationInfo)) {
                            continue
                        }
                        if (this@WifiCleanActivity.packageName == packageInfo.packageName) {//过滤自身
                            continue
                        }
                        // Groups processes by package in first-seen order. For example, processes
                        // a, a:remote and b give {a:[2 processes], b:[1 process]}.
                        if (processGroupMaps.containsKey(processInfo.packageName)) {
                            val processGroupList = processGroupMaps[processInfo.packageName]
                            processGroupList?.add(processInfo)
                        } else {
                            val processGroupList = mutableListOf<AppInfo>()
                            processGroupList.add(processInfo)
                            processGroupMaps[processInfo.packageName] = processGroupList
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                scanProcessGroups(processGroupMaps, activityManager)
            } else {//21以上使用usageStatsManager来处理获取进程

                if (AppUtil.hasUsageStatsPermission(activity)) {
                    val usageStatsManager = getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
                    // Queries a window covering the last 10 000 ms (1000 * 10) before the scan
                    // started.
                    val stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, currentTime - 1000 * 10, currentTime)
                    // Returns without calling showCount, so the center title stays as onCreate set
                    // it.
                    if (stats == null || stats.isEmpty()) {
                        return
                    }

                    // groupPaths[0] is a list, so a package listed in more than one stats entry is
                    // appended once per entry.
                    for (usageStats in stats) {
                        val packageName = usageStats.packageName
                        try {
                            // An unknown package throws here. The catch below skips that entry and
                            // the loop continues.
                            val info = packageManager.getApplicationInfo(packageName, 0)
                            if (info != null && !AppUtil.isSystemApp(info)) {
                                if (this@WifiCleanActivity.packageName == info.packageName) {//过滤自身
                                    continue
                                }
                                if (groupPaths[0] != null) {
                                    groupPaths[0]!!.add(info.packageName)
                                }

                                showCount()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    showCount()
                }

            }
        }

        /**
         * Sums each package's private dirty memory, given in kilobytes, into bytes. For example,
         * 2048 KB becomes 2 097 152. Neither the sum nor the looked-up app name is used beyond the
         * loop. Each package key is appended to groupPaths[0] and the count is refreshed.
         */
        private suspend fun scanProcessGroups(processGroupMaps: Map<String?, MutableList<AppInfo>>,
                                              activityManager: ActivityManager) {

            for ((key, value) in processGroupMaps) {
                val processGroups = value
                var totalMemorySize: Long = 0
                for (processInfo in processGroups) {
                    // One pid is passed per call, so index 0 is that pid's memory info.
                    val memoryInfos = activityManager!!.getProcessMemoryInfo(
                            intArrayOf(processInfo.pid))
                    val memoryInfo = memoryInfos[0]

                    totalMemorySize += memoryInfo.totalPrivateDirty * 1024
                }
                app.common.Logger.logDebug(logTag, "  ram   " + key + "   " + processGroups)
                val token = AppUtil.getAppName(activity, processGroups[0])

                // The key comes from processInfo.packageName and is assumed non-null here.
                if (groupPaths[0] != null) {
                    groupPaths[0]!!.add(key!!)
                }

                showCount()
            }
        }
    }
}
