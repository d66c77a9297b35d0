package com.misaren.cleaner.service

import android.app.Service
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.os.Environment
import android.os.IBinder
import android.provider.MediaStore
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.misaren.cleaner.bean.ChildEntity
import com.misaren.cleaner.utils.AppUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import java.io.File

/**
 * The other version's scan service, started (and for the junk scans bound) by ScrollingActivity and
 * started by WifiCleanActivity. By the start's "intExtra":
 * 0 junk clean / 1 one-key clean: fills the groups of JunkSizeStore.groupMap that ScrollingActivity
 * made (2 running apps, 3 folders left by removed apps, 4 cache files, 5 logs, 6 APKs, 7 temp files,
 * 8 files of 15 MB and more, the last for 0 only) and the media sizes of JunkSizeStore.junkSizeMap;
 * 4 WeChat clean: the files of JunkSizeStore.childMap 0 cache, 1 images, 2 video, 3 voice, 4 downloads;
 * 5 cache files only (group 4).
 * Each finished part is told with the local broadcast "<package>.scan_wx" (extra scanState: the
 * group), each media size with "<package>.scan_all".
 */
class ScanDetal : Service(), CoroutineScope by MainScope() {

    /**
     * The id of the latest start. Each task keeps the startId it was launched with.
     */
    var startId = 0
        private set

    /** False once the service is stopped: the tasks then tell nothing more. */
    var isCleanEnabled = true
        private set

    private val storage: File get() = Environment.getExternalStorageDirectory()

    /**
     * A plain Binder with no calls. Binding only ties the service's life to the bound screen.
     */
    override fun onBind(intent: Intent?): IBinder = Binder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        this.startId = startId
        // A missing intent or extra counts as 0, the junk clean.
        val intExtra = intent?.getIntExtra("intExtra", 0) ?: 0
        when (intExtra) {
            0, 1 -> {
                // the safe-online row has no files to look for
                finishGroup(0, emptyList())
                // Each part is its own coroutine on MainScope. The parts finish in any order, and
                // each one tells its own group.
                launch { ScanRamJob(this@ScanDetal, startId)() }
                launch { ScanCacheJob(this@ScanDetal, startId)() }
                launch { ScanResultTask(intExtra, this@ScanDetal, startId).run() }
                launch { DeleteLogFiles(startId) }
                launch { ScanApkFilesJob(this@ScanDetal, startId)() }
                launch { ScanTempFilesJob(this@ScanDetal, startId)() }
                if (intExtra == 0) launch { LargeFileScanJob(this@ScanDetal, startId).execute() }
                // The media sizes run one after another in this coroutine, so their broadcasts
                // come as images, video, audio, documents, archives.
                launch {
                    ScanImagesJob(this@ScanDetal, startId)()
                    VideoScanTask(this@ScanDetal, startId).run()
                    AudioScanTask(this@ScanDetal, startId).run()
                    DocScanTask(this@ScanDetal, startId).run()
                    ArchiveScanTask(this@ScanDetal, startId).run()
                }
            }
            4 -> launch {
                // Cleared first so that putIfAbsent below sees only what this scan put in.
                JunkSizeStore.childMap.clear()
                val wxCache = File(storage, "Android/data/com.tencent.mm/cache").absolutePath
                // joinAll waits for all three scans before any missing slot is filled.
                listOf(
                    launch { WxScanTask(intExtra, wxCache, this@ScanDetal, startId).run() },
                    launch { ScanFiles(startId) },
                    launch { WxDownloadScanTask(intExtra, this@ScanDetal, startId).run() }
                ).joinAll()
                // a group whose folder is missing was not told: it is empty
                for (slot in 0..4) {
                    // putIfAbsent returns null only for a slot that no scan filled, so this pass
                    // tells each such slot once.
                    if (isCleanEnabled && JunkSizeStore.childMap.putIfAbsent(slot, emptyList()) == null) sendScanState(slot)
                }
            }
            5 -> launch { ScanResultTask(intExtra, this@ScanDetal, startId).run() }
        }
        // START_NOT_STICKY: a killed scan is not rerun by the system.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Cleared before cancel so that a task still finishing sends nothing.
        isCleanEnabled = false
        cancel()
        super.onDestroy()
    }

    private fun sendScanState(state: Int, action: String = ".scan_wx") {
        // Nothing is broadcast after onDestroy.
        if (!isCleanEnabled) return
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(packageName + action).putExtra("scanState", state))
    }

    /**
     * The time is File.lastModified(), in milliseconds.
     */
    private fun child(type: Int, file: File) =
        ChildEntity(type, -1L, file.name, -1, "", true, file.path, file.path, file.length(), file.lastModified())

    /**
     * A missing dir gives an empty list, because its single walked entry fails isFile.
     */
    private fun filesUnder(dir: File, type: Int): List<ChildEntity> =
        dir.walkTopDown().filter { it.isFile }.map { child(type, it) }.toList()

    /** Puts what a scan found into its group of the junk scan and tells the screens. */
    private fun finishGroup(index: Int, children: List<ChildEntity>) {
        // A group that ScrollingActivity did not create is left as it is, but the state is still
        // told.
        JunkSizeStore.groupMap[index]?.let {
            it.children = children
            // For example, files of 1,000 and 500 bytes give a size of 1,500.
            it.size = children.sumOf { child -> child.size }
            // State 1 marks an empty group and 3 one with files. The group is preselected only
            // when it has files.
            it.state = if (children.isEmpty()) 1 else 3
            it.desc = if (children.isEmpty()) "非常干净" else "可以优化"
            it.select = children.isNotEmpty()
        }
        sendScanState(index)
    }

    /** The files that MediaStore finds for the selection, as group type of the junk scan. */
    fun queryMediaFiles(type: Int, selection: String, args: Array<String>) {
        val list = ArrayList<ChildEntity>()
        val projection = arrayOf(MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED)
        // A null cursor leaves the list empty, and the group is still finished.
        contentResolver.query(MediaStore.Files.getContentUri("external"), projection, selection, args, null)?.use {
            while (it.moveToNext()) {
                // Rows without a path are skipped.
                val path = it.getString(0) ?: continue
                // DATE_MODIFIED is in seconds, hence * 1000 to match File.lastModified().
                list.add(ChildEntity(type, -1L, File(path).name, -1, "", true, path, path, it.getLong(1), it.getLong(2) * 1000))
            }
        }
        finishGroup(type, list)
    }

    /** The bytes of one media category (type), kept in JunkSizeStore.junkSizeMap. */
    fun queryFileSize(type: Int, uri: Uri, selection: String? = null, args: Array<String>? = null) {
        var total = 0L
        contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.SIZE), selection, args, null)?.use {
            // No rows, or a null cursor, store 0.
            while (it.moveToNext()) total += it.getLong(0)
        }
        JunkSizeStore.getJunkSizeMap()[type] = total
        sendScanState(type, ".scan_all")
    }

    /** The apps used in the last 10 s (group 2), as far as usage access lets them be seen. */
    fun scanRam() {
        val list = ArrayList<ChildEntity>()
        if (AppUtil.hasUsageStatsPermission(this)) {
            val now = System.currentTimeMillis()
            val manager = getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            // The window is the 10,000 ms before now.
            for (stats in manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - 10000, now)) {
                val info = try {
                    packageManager.getApplicationInfo(stats.packageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    // Packages no longer installed are skipped.
                    continue
                }
                // The package name is kept in path, so a package listed twice in the stats is
                // added once.
                if (AppUtil.isSystemApp(info) || info.packageName == packageName || list.any { it.path == info.packageName }) continue
                val entity = ChildEntity(2, -1L, info.loadLabel(packageManager).toString(), -1, "", true, "", info.packageName, 0L, now)
                entity.icon = info.loadIcon(packageManager)
                list.add(entity)
            }
        }
        // Without usage access the group is finished empty.
        finishGroup(2, list)
    }

    /** Folders under Android/data and Android/obb of apps that are no longer installed (group 3). */
    fun scanInstall() {
        val list = ArrayList<ChildEntity>()
        for (area in arrayOf("Android/data", "Android/obb")) {
            File(storage, area).listFiles()?.filter { it.isDirectory && !AppUtil.isAppInstalled(this, it.name) }?.forEach {
                val entity = child(3, it)
                // A folder's size is the bytes of every file beneath it.
                entity.size = it.walkTopDown().filter { file -> file.isFile }.sumOf { file -> file.length() }
                list.add(entity)
            }
        }
        // Fills group 3 the same way finishGroup does, but sends no broadcast.
        JunkSizeStore.groupMap[3]?.let {
            it.children = list
            it.size = list.sumOf { child -> child.size }
            it.state = if (list.isEmpty()) 1 else 3
            it.desc = if (list.isEmpty()) "非常干净" else "可以优化"
            it.select = list.isNotEmpty()
        }
    }

    /** Tells the screens that the scan state changed ("<package>.scan_wx"). */
    fun callUpdateWeChatStatus() = sendScanState(3)

    /** The files in the cache folders of the apps (group 4). */
    fun scanCacheDirs(intExtra: Int) {
        val list = ArrayList<ChildEntity>()
        // Each app's Android/data/<package>/cache folder. Apps without one add nothing.
        File(storage, "Android/data").listFiles()?.forEach { list.addAll(filesUnder(File(it, "cache"), 4)) }
        finishGroup(4, list)
    }

    /** The files under dir as WeChat group slot; false when dir is no folder. */
    fun scanFiles(intExtra: Int, slot: Int, dir: String): Boolean {
        val root = File(dir)
        // A missing folder leaves the slot unset, so the 0..4 pass in onStartCommand marks it
        // empty.
        if (!root.isDirectory) return false
        // Replaces whatever the slot held.
        JunkSizeStore.childMap[slot] = filesUnder(root, slot)
        return true
    }

    /** WeChat's account folders (32 hex digits) under tencent/MicroMsg. */
    fun listWeChatDirs(): List<File> =
        File(storage, "tencent/MicroMsg").listFiles()?.filter { it.isDirectory && it.name.length == 32 } ?: emptyList()

    /** Adds an account's images (slot 1), video (2) and voice (3); false when path is no folder. */
    fun getMicFiles(path: String): Boolean {
        if (!File(path).isDirectory) return false
        for ((slot, name) in listOf(1 to "image2", 2 to "video", 3 to "voice2")) {
            // merge appends, so several accounts add up in one slot. A missing subfolder adds an
            // empty list.
            JunkSizeStore.childMap.merge(slot, filesUnder(File(path, name), slot)) { old, new -> old + new }
        }
        return true
    }
}
