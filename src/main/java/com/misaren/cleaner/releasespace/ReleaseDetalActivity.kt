/*
 * Shows one cleanup category as a grid of grouped files, lets the user tick items, and deletes
 * them behind a particle and bubble animation before opening ResultActivity. The intent's
 * clean_type is passed to scanByType. scanFile and scanInvalidFile sort files into age buckets and
 * hand each bucket to postGroup, which publishes it on groupLiveData. scanSimilarImages builds
 * groups of similar photos and adds them to the adapter directly. Errors and empty results go
 * through errorLiveData to a dialog whose confirm finishes the activity. The adapter's selection
 * listener keeps selectedPaths and the ticked byte total, which the delete button, the confirm
 * popup and the result screen all read.
 */
package com.misaren.cleaner.releasespace

import android.text.Html
import android.widget.Toast
import app.common.FileSizeFormatter
import app.common.Logger
import kotlinx.coroutines.GlobalScope
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.fadai.particlesmasher.ParticleSmasher
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.impl.LoadingPopupView
import com.misaren.cleaner.Constants
import com.misaren.cleaner.MyApp
import com.misaren.cleaner.R.id
import com.misaren.cleaner.adapter.DetalAdapter
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.ChildEntity
import com.misaren.cleaner.bean.GroupEntity
import com.misaren.cleaner.bean.LocalImage
import com.misaren.cleaner.ui.ResultActivity
import com.misaren.cleaner.utils.DateUtil
import com.misaren.cleaner.utils.FileTypeUtil
import app.common.FileSizeFormatter as FileUtil
import com.misaren.cleaner.utils.ImageHashUtil
import com.misaren.cleaner.utils.ScreenUtils as ScreenUtil
import com.misaren.cleaner.utils.StatusBarUtils as StatusBarUtil
import com.misaren.cleaner.widget.bubble.BubbleView
import com.misaren.cleaner.widget.bubble.CircleBean
import com.misaren.cleank.R

import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReleaseDetalActivity : BaseActivity() {
    /**
     * Called once the similar-image groups are built. On the main thread it closes the progress
     * dialog and writes the accumulated selectedCount and totalSize into tv_all as HTML inside a
     * blue font tag.
     */
    private fun scanSimilar() {
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                Toast.makeText(this@ReleaseDetalActivity, "加载完成", Toast.LENGTH_SHORT).show()
                dialog.dismiss()
                // %d needs selectedCount to be an integer type, or String.format throws at
                // runtime.
                var detail = String.format("(<font color='#2196F3' size='20sp'>%d 项  %s</font>)", selectedCount, FileSizeFormatter.formatFileSize(totalSize))
                if (Build.VERSION.SDK_INT >= 24) {
                    //API 24 及以上需指定解析模式
                    findViewById<TextView>(R.id.tv_all)?.setText(Html.fromHtml(detail, Html.FROM_HTML_MODE_LEGACY))
                } else {
                    findViewById<TextView>(R.id.tv_all)?.setText(Html.fromHtml(detail))
                }
            }
        }
    }

    /**
     * Wires the screen before any data arrives. The delete button starts disabled, then the
     * selection listener and confirm flow are attached, the grid is built and the observers are
     * registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rele_space_detal)
        setSupportActionBar(findCachedView(id.toolbar))
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeButtonEnabled(true)
        setStatusBarColor(resources.getColor(R.color.colorPrimary))
        bubbleSetup() //气泡扩散
        // Byte total of the ticked items. The selection listener recomputes it, and the confirm
        // text and the sizeMap entry for the result screen read it. It is a local captured by
        // those closures, so they share it only through them.
        var allSelectData: Long = 0  //所有选中项大小
        findCachedView<TextView>(id.tv_clean_text).run {
            isEnabled = false
            setBackgroundColor(resources.getColor(R.color.time_def))
        }
        // Each callback rebuilds the selection from scratch. selectedPaths is cleared, then every
        // item with select set adds its size and its path. A path listed twice counts its size
        // twice but is stored once. The count argument is only logged.
        adapter.setListener(object : DetalAdapter.SelectionListener {
            override fun onSelectionChanged(count: Long, selectDataMapSize: List<ChildEntity>) {
                Logger.logDebug("popup", "allSelectData $count")
                selectedPaths.clear()
                allSelectData = 0
                if (selectDataMapSize.isNotEmpty()) {
                    selectDataMapSize.forEach { item ->
                        if (item.select) {
                            allSelectData += item.size
                            if (!selectedPaths.contains(item.path)) {
                                selectedPaths.add(item.path)
                            }
                        }
                    }
                }
                // With nothing ticked, the button is disabled, greyed and labelled 0B, and tv_desc
                // is blanked. Otherwise it turns red and enabled, and both views show the
                // formatted total.
                if (selectedPaths.isEmpty()) {
                    findCachedView<TextView>(id.tv_clean_text).run {
                        isEnabled = false
                        setBackgroundColor(resources.getColor(R.color.time_def))
                        text = "删除选中(0B)"
                    }
                    findCachedView<TextView>(id.tv_desc).text = ""
                } else {
                    findCachedView<TextView>(id.tv_clean_text).run {
                        isEnabled = true
                        setBackgroundColor(resources.getColor(R.color.red))
                        text = String.format("删除选中(%s)", FileUtil.formatFileSize(allSelectData))
                    }
                    findCachedView<TextView>(id.tv_desc).text = "已选 ${FileUtil.formatFileSize(allSelectData)}"
                }
            }

        })
        // A tap only asks for confirmation, showing the ticked total. Deletion starts in
        // onConfirm.
        findCachedView<TextView>(id.tv_clean_text).setOnClickListener {
            XPopup.Builder(this@ReleaseDetalActivity).run {
                setPopupCallback(object : SimpleCallback() {
                    override fun onCreated() {
                    }

                    override fun beforeShow() {
                    }

                    override fun onDismiss() {
                    }

                    override fun onBackPressed(): Boolean {
                        return false
                    }
                })
                asConfirm("误删警告", String.format("您勾选了%s，请谨慎选择", FileUtil.formatFileSize(allSelectData)),
                    "取消", "确定", object : OnConfirmListener {
                        override fun onConfirm() {
                            // isCleaning is never cleared here, so a second confirm cannot start
                            // another animation. While it is set, onKeyDown ignores Back.
                            if (!isCleaning) {
                                isCleaning = true
                                // The tv_clean card is smashed into particles over 1000 ms with no
                                // start delay. Files are deleted only when that animation ends.
                                val particleAnimator = particleSmasher.with(findCachedView<CardView>(id.tv_clean))
                                particleAnimator.setDuration(1000L)
                                particleAnimator.setStartDelay(0L)
                                particleAnimator.setHorizontalMultiple(5f)
                                particleAnimator.setVerticalMultiple(5f)
                                particleAnimator.addAnimatorListener(object : com.fadai.particlesmasher.SmashAnimator.OnAnimatorListener() {
                                    override fun onAnimatorStart() {
                                        super.onAnimatorStart()
                                    }

                                    override fun onAnimatorEnd() {
                                        super.onAnimatorEnd()
                                        // Empty or already missing paths are skipped. Each
                                        // remaining file is deleted through the content resolver,
                                        // using a FileProvider URI from Android N on and a plain
                                        // file URI before that. If that throws, the error is
                                        // logged and File.delete is tried instead.
                                        selectedPaths.forEach { path ->
                                            if (TextUtils.isEmpty(path)) {
                                                return@forEach
                                            }
                                            val file = File(path)
                                            if (!file.exists()) {
                                                return@forEach
                                            }
                                            try {
                                                val photoUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    FileProvider.getUriForFile(this@ReleaseDetalActivity, "$packageName.fileprovider", file)
                                                } else {
                                                    Uri.fromFile(file)
                                                }
                                                val res = contentResolver.delete(photoUri, null, null)
                                                Logger.logDebug(getLogTag(), "delete res $path    " + res)
                                            } catch (e: Exception) {
                                                Logger.logDebug(getLogTag(), e.message)
                                                file.delete()
                                            }
                                        }
                                        // After deletion the cleaning overlay and bubble view
                                        // appear. The move to the result screen waits for the
                                        // bubble animation's end, not for the deletion.
                                        findCachedView<ConstraintLayout>(id.rl_clean).visibility = View.VISIBLE
                                        findCachedView<BubbleView>(id.bubble_view).run {
                                            setListener(object : BubbleView.OnAnimEndListener {
                                                override fun onAnimEnd() {
                                                    // ResultActivity gets result_type 3 and
                                                    // cleaner_data, which is Gson's JSON of sizeMap's
                                                    // entries as a list of pairs, with this screen's
                                                    // cleanType mapped to the deleted byte total. This
                                                    // activity finishes, so Back does not return here.
                                                    val intent = Intent(this@ReleaseDetalActivity, ResultActivity::class.java)
                                                    intent.putExtra("result_type", 3)
                                                    sizeMap[cleanType] = allSelectData
                                                    intent.putExtra("cleaner_data", cleanerService.toJson(sizeMap.toList()))
                                                    startActivity(intent)
                                                    finish()
                                                    overridePendingTransition(R.anim.scale_test_home, R.anim.scale_test2)
                                                }
                                            })
                                            // The bubbles are removed 2000 ms after this is
                                            // posted, whether or not the end listener has fired.
                                            postDelayed({
                                                findCachedView<BubbleView>(R.id.bubble_view).removeAllBubbles()
                                            }, 2000)
                                            startBubbles()
                                        }
                                    }
                                })
                                particleAnimator.start()
                            }
                        }
                    }, null, false).bindLayout(R.layout.ios_dialog).show()
            }
        }

        // Four spans per row. Headers and footers take all four, so each starts a full-width row.
        // Children take one span each, so up to four sit side by side. A negative position or any
        // other item type also takes one span.
        val linearLayoutManager = GridLayoutManager(this, 4)
        linearLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            /**
             * @param position Position of the item.
             * @return         The number of spans occupied by the item at the given position
             */
            override fun getSpanSize(position: Int): Int {
                val spanCount = if (position >= 0) {     //heasderType 映射SpanSize
                    when (adapter.judgeType(position)) {
                        GroupedRecyclerViewAdapter.TYPE_HEADER, GroupedRecyclerViewAdapter.TYPE_FOOTER -> {
                            4
                        }
                        GroupedRecyclerViewAdapter.TYPE_CHILD -> {
                            1
                        }
                        else -> {
                            1
                        }
                    }
                } else {
                    1
                }
                return spanCount
            }
        }
        // The grid uses the same lazy adapter instance that scanSimilarImages adds groups to.
        findCachedView<RecyclerView>(id.rl_content).run {
            layoutManager = linearLayoutManager
            addItemDecoration(DividerItemDecoration(this@ReleaseDetalActivity, DividerItemDecoration.VERTICAL))
            this.adapter = this@ReleaseDetalActivity.adapter
        }
        // Each arriving group adds its children to the running count and size, shows the summary
        // and is listed. The first group or error ends the loading popup.
        groupLiveData.observe(this, GroupObserver<Any>(this))
        groupLiveData.observe(this, Observer { loadingPopup.dismiss() })
        // Besides closing the loading popup, each error opens showErrorDialog, whose confirm
        // button finishes this activity.
        errorLiveData.observe(this, Observer { error ->
            loadingPopup.dismiss()
            showErrorDialog(error)
        })

        // Runs last, so the adapter and observers already exist when the first scan results are
        // posted.
        handleIntent(intent)
    }

    /**
     * Back is always consumed. When no cleanup is running, it returns to ReleSpaceActivity and
     * finishes. During a cleanup it does nothing, so the screen stays until the result screen
     * opens.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isCleaning) {
                startActivity(Intent(this, ReleSpaceActivity::class.java))
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A new intent reuses this instance and reruns handleIntent, which reads clean_type again and
     * starts another scan.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * The toolbar's up arrow goes to ReleSpaceActivity and finishes like Back, but it has no
     * isCleaning check.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            startActivity(Intent(this, ReleSpaceActivity::class.java))
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs ScanDispatchCoroutine for the given type inside a coroutine launched from this activity
     * and returns that coroutine's Job.
     */
    private fun scanByType(type: Int): Job = launch {
        ScanDispatchCoroutine(this@ReleaseDetalActivity, type).run()
    }

    /**
     * 设置状态栏和标题栏的颜色
     *
     * @param color 颜色
     */
    private fun setStatusBarColor(@ColorInt color: Int) {
        StatusBarUtil.setColor(this, color)
        val toolbar = findCachedView<Toolbar>(id.toolbar)
        toolbar.setBackgroundColor(color)
    }

    /**
     * Reads every external image, newest first. Each one is decoded at screen size and turned into
     * a LocalImage together with its file's MD5. Runs of adjacent similar images then become
     * adapter groups. Finding no group, or any exception, posts an error. The finally block closes
     * the cursor and dismisses the progress dialog on every exit, including the early return for a
     * null cursor.
     */
    suspend fun scanSimilarImages(selection: String? = null, selectionArgs: Array<String>? = null) {
        val imageList: MutableList<LocalImage> = ArrayList()
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                Constants.getMediaProjection(),
                selection,
                selectionArgs,
                "date_modified desc"
            )
            if (cursor == null) {
                return
            }
            val idxId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val idxPath = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val idxName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE)
            val idxSize = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
            val idxMime = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)
            // The cursor is placed before row 0, so the loop's first moveToNext lands on the
            // first row.
            cursor.moveToPosition(-1)
            val total = cursor.count  // 总共的个数
            val modulus = DisplayMetrics()
            var bitmap: Bitmap? = null
            var index = 0
            windowManager.defaultDisplay.getMetrics(modulus)

            // The loading popup is swapped for the progress dialog on the UI thread before
            // decoding starts.
            this@ReleaseDetalActivity.runOnUiThread {
                if (loadingPopup.isShow()) {
                    loadingPopup.dismiss()
                }
                dialog.run {
                    if (!isShowing) {
                        show()
                    }
                }
            }
            LoadingToastCoroutine(this@ReleaseDetalActivity).run()
            // Rows whose file no longer exists are skipped and not counted. If one image throws,
            // the stack trace is printed and the loop moves on, also without counting that image.
            while (cursor.moveToNext()) {
                val fullPath = cursor.getString(idxPath)
                val name = cursor.getString(idxName)
                val size = cursor.getLong(idxSize)
                val id = cursor.getLong(idxId)
                val file = File(fullPath)
                if (!file.exists()) {
                    continue
                }
                val lastModified = file.lastModified()

                try {
                    //取较小的一个 图片尺寸作为采样大小
                    bitmap = decodeSampledBitmap(fullPath, modulus.widthPixels, modulus.heightPixels)
                    // A null bitmap keeps the image out of the comparison, but it still counts
                    // toward progress.
                    if (bitmap != null) {
                        val uri = MediaStore.Images.Media.getContentUri("external").toString()
                        val imgUri = StringBuilder(uri).append("/").append(id).toString()
                        val bitmapmd5 = FileUtil.getFileHash(file, "MD5").toLowerCase()
                        val localImage = ImageHashUtil.createLocalImage(bitmap, fullPath, size, imgUri, bitmapmd5)
                        imageList.add(localImage)
                    }
                    // Progress is counted images over all cursor rows times 100; for example, 25
                    // of 200 gives 12.5. Rows skipped above are not counted, so the last value can
                    // stay below 100. Each value goes to ParseProgressRunnable on the UI thread.
                    index++
                    val process = index.toFloat() / total * 100
                    this@ReleaseDetalActivity.runOnUiThread(ParseProgressRunnable(process, this@ReleaseDetalActivity))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            bitmap?.run {
                if (!this.isRecycled) {
                    this.recycle()
                    System.gc()
                }
            }
            launch {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }

            // temp holds the ChildEntity list of the run being built. reslist holds the
            // LocalImages already in that run, so an image shared by two matching pairs is added
            // only once.
            var temp: MutableList<ChildEntity> = ArrayList()
            val reslist: MutableList<LocalImage> = ArrayList()
            var groupIndex = 0
            var curIndex = 0
            var nextIndex = 1

            // Only neighbours in the date_modified-desc order are compared, cur against the very
            // next image. A run of similar images forms one group. The run is closed out when the
            // first dissimilar pair is met or the list ends.
            while (nextIndex <= imageList.size) { //图片对比进行分组
                val cur = imageList[curIndex]
                val next = imageList.getOrNull(nextIndex)
                // Example: A~B, B~C, but C is not similar to D. The A/B step adds A and B, the B/C
                // step adds only C, and the C/D step closes the run of three as one group. On the
                // last pass next is null, which closes any run still open.
                if (next != null && isSimilar(cur, next)) {
                    if (reslist.indexOf(cur) < 0) {
                        reslist.add(cur);
                        // curIndex goes in as the first argument, but parentId is overwritten with
                        // the group index when the run is closed.
                        temp.add(
                            ChildEntity(
                                curIndex,
                                0L,
                                "",
                                -1, "",
                                false, cur.uri, cur.filePath, cur.fileSize, System.currentTimeMillis()
                            )
                        )
                    }
                    if (reslist.indexOf(next) < 0) {
                        reslist.add(next)
                        temp.add(
                            ChildEntity(
                                curIndex,
                                0L,
                                "",
                                -1,
                                "",
                                false,
                                next.uri, next.filePath, next.fileSize, System.currentTimeMillis()
                            )
                        )
                    }
                } else {
                    // A closed run becomes a group only with at least two images. Its children get
                    // parentId set to groupIndex and are all added to selectedCount and totalSize,
                    // which scanSimilar then displays. The group goes straight into the adapter
                    // rather than through groupLiveData.
                    if (reslist.size > 1) {
                        GroupEntity(groupIndex, "", -1, "", 3, null, false, temp).run {
                            setExpand(true)
                            setScanType(groupIndex)
                            setTitle("第 ${groupIndex + 1} 组")
                            children?.forEach {
                                it.parentId = groupIndex
                                selectedCount++
                                totalSize += it.size
                            }
                            adapter.addGroup(this)
                            Logger.logDebug(getLogTag(), "groupIndex ${groupIndex + 1}")
                            ++groupIndex
                        }
                    }
                    temp = ArrayList()
                    reslist.clear()
                }
                ++curIndex
                ++nextIndex
            }
            // Runs whether or not a group was found. When none was found, the no-similar-images
            // error is posted afterwards.
            scanSimilar()
            if (groupIndex < 1) {
                errorLiveData.postValue(Exception("没有相似图片"))
            }
        } catch (e: Exception) {
            Logger.logDebug(getLogTag(), e)
            errorLiveData.postValue(Exception("扫描异常"))
        } finally {
            cursor?.close()
            launch {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * 扫描文件
     */
    suspend fun scanFile(uri: Uri, selection: String? = null, selectionArgs: Array<String>? = null) {
        // scanFile lists files from uri, newest first, that still exist on disk. Each gets an icon
        // by type and is placed in one of four age buckets, which postGroup publishes one by one.
        // The finally block posts a data-empty error whenever all four buckets are empty, which
        // also happens after an exception, a null cursor or an empty query.
        var last7List: MutableList<ChildEntity> = ArrayList()
        var last30List: MutableList<ChildEntity> = ArrayList()
        var last90List: MutableList<ChildEntity> = ArrayList()
        var last180List: MutableList<ChildEntity> = ArrayList()
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(
                uri,
                Constants.getMediaProjection(),
                selection,
                selectionArgs,
                "date_modified desc"
            )
            if (cursor == null) {
                return
            }
            val idxPath = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            val idxName = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE)
            val idxSize = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
            val idxMime = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
            Logger.logDebug(getLogTag(), "总：${cursor.count}")
            while (cursor.moveToNext()) {
                val fullPath = cursor.getString(idxPath)
                val name = cursor.getString(idxName)
                val size = cursor.getLong(idxSize)
                val mime = cursor.getString(idxMime)
                val file = File(fullPath)
                if (!file.exists()) {
                    continue
                }
                val lastModified = file.lastModified()
                // A timestamp with fewer than 13 digits is treated as seconds and multiplied by
                // 1000. For example, a 10-digit value becomes milliseconds. Values with 13 or more
                // digits are used as milliseconds.
                val dayCount = if (lastModified.toString().length < 13) {
                    DateUtil.daysBetween(Date(lastModified * 1000), Date())
                } else {
                    DateUtil.daysBetween(Date(lastModified), Date())// 距今天时间
                }

                Logger.logDebug(getLogTag(), "dayCount: $dayCount : $fullPath")
                var defaultRes = -1
                // Checks run in order and the first match wins. Documents and unmatched types get
                // the file_word mipmap, archives the zip mipmap and audio the audio drawable.
                // Images and videos keep defaultRes -1 and get no icon. An APK gets the icon read
                // from its archive, or none when the archive info is null.
                val info = if (FileTypeUtil.isDocument(file)) {
                    defaultRes = R.mipmap.file_word
                    null
                } else if (FileTypeUtil.isZip(file)) {
                    defaultRes = R.mipmap.file_zip
                    null
                } else if (FileTypeUtil.isImage(file)) {
                    null
                } else if (FileTypeUtil.isVideo(file)) {
                    null
                } else if (FileTypeUtil.isAudio(file)) {
                    defaultRes = R.drawable.ic_audio
                    null
                } else if (FileTypeUtil.isApk(file)) {
                    packageManager.getPackageArchiveInfo(fullPath, PackageManager.GET_ACTIVITIES)?.run {
                        applicationInfo.loadIcon(MyApp.instance.packageManager)  // 获取apk图标
                    }
                } else {
                    defaultRes = R.mipmap.file_word
                    null
                }
                val childEntity = ChildEntity(0, 0L, name, defaultRes, size.toString(), false, name, fullPath, size, lastModified)
                if (null != info) {
                    childEntity.setIcon(info)
                }
                // Bucket by age: under 7 days is 0, 7 to 30 is 1, 31 to 90 is 2 and over 90 is 3.
                // For example, 45 days lands in bucket 2, which postGroup titles 一个月前. A negative
                // count from a future timestamp falls into bucket 0.
                if (dayCount < 7) {
                    childEntity.parentId = 0
                    last7List.add(childEntity)
                } else if (dayCount in 7..30) {
                    childEntity.parentId = 1
                    last30List.add(childEntity)
                } else if (dayCount in 31..90) {
                    childEntity.parentId = 2
                    last90List.add(childEntity)
                } else if (dayCount > 90) {
                    childEntity.parentId = 3
                    last180List.add(childEntity)
                }
            }
            // Until the main thread runs, postValue keeps only the newest value, so posting the
            // four buckets back to back could deliver just the last one. The 300 ms pauses give
            // the observer time to receive each bucket in order.
            postGroup(0, last7List)
            delay(300)
            postGroup(1, last30List)
            delay(300)
            postGroup(2, last90List)
            delay(300)
            postGroup(3, last180List)
        } catch (e: Exception) {
            Logger.logDebug(getLogTag(), e)
            errorLiveData.postValue(Exception("扫描异常:${e.message}"))
        } finally {
            cursor?.close()
            if (last7List.isEmpty() && last30List.isEmpty() && last90List.isEmpty() && last180List.isEmpty()) {
                errorLiveData.postValue(Exception("数据为空"))
            }
        }
    }

    /**
     * 扫描无效文件
     */
    suspend fun scanInvalidFile(selection: String? = null, selectionArgs: Array<String>? = null) {
        // scanInvalidFile buckets by age the same way as scanFile, but it reads external images
        // only. It keeps just those whose bounds-only decode fails: non-positive width or height,
        // no recognised MIME type, or an exception. Valid images are skipped, so a library with no
        // broken images is reported as data empty.
        var last7List: MutableList<ChildEntity> = mutableListOf()
        var last30List: MutableList<ChildEntity> = mutableListOf()
        var last90List: MutableList<ChildEntity> = mutableListOf()
        var last180List: MutableList<ChildEntity> = mutableListOf()
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                Constants.getMediaProjection(),
                selection,
                selectionArgs,
                "date_modified desc"
            )
            if (cursor == null) {
                return
            }
            val idxPath = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val idxName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE)
            val idxSize = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
            val idxMime = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)
            while (cursor.moveToNext()) {
                val fullPath = cursor.getString(idxPath)
                val name = cursor.getString(idxName)
                val size = cursor.getLong(idxSize)
                cursor.getString(idxMime)
                val file = File(fullPath)
                if (!file.exists()) {
                    continue
                }
                val lastModified = file.lastModified()
                val dayCount = if (lastModified.toString().length < 13) {
                    DateUtil.daysBetween(Date(lastModified * 1000), Date())
                } else {
                    DateUtil.daysBetween(Date(lastModified), Date())
                }
                var isInvalid = false
                try {
                    val options = BitmapFactory.Options()
                    // A bounds-only decode reads just the header and allocates no pixels. A file
                    // the decoder cannot read reports -1 dimensions, which the size check below
                    // catches.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(fullPath, options)
                    if (options.outWidth <= 0 || options.outHeight <= 0) {
                        Logger.logDebug(getLogTag(), "Found $name is invalid.")
                        isInvalid = true
                    }
                    // 无法识别类型的图片同样视为无效
                    if (options.outMimeType == null) {
                        Logger.logDebug(getLogTag(), "Found $name is invalid.")
                        isInvalid = true
                    }
                } catch (e: Exception) {
                    Logger.logDebug(getLogTag(), "Found $name is invalid.")
                    isInvalid = true
                }
                if (!isInvalid) {
                    continue
                }
                // Every kept entry uses the invalid-image icon in place of a thumbnail.
                val childEntity = ChildEntity(0, 0L, name, R.drawable.ic_invalid, size.toString(), false, name, fullPath, size, lastModified)

                if (dayCount < 7) {
                    childEntity.parentId = 0
                    last7List.add(childEntity)
                } else if (dayCount in 7..30) {
                    childEntity.parentId = 1
                    last30List.add(childEntity)
                } else if (dayCount in 31..90) {
                    childEntity.parentId = 2
                    last90List.add(childEntity)
                } else if (dayCount > 90) {
                    childEntity.parentId = 3
                    last180List.add(childEntity)
                }
            }
            postGroup(0, last7List)
            delay(300)
            postGroup(1, last30List)
            delay(300)
            postGroup(2, last90List)
            delay(300)
            postGroup(3, last180List)

        } catch (e: Exception) {
            Logger.logDebug(getLogTag(), e)
            errorLiveData.postValue(Exception("扫描异常"))
        } finally {
            cursor?.close()
            if (last7List.isEmpty() && last30List.isEmpty() && last90List.isEmpty() && last180List.isEmpty()) {
                errorLiveData.postValue(Exception("数据为空"))
            }
        }
    }

    /**
     * Two images match when their hashes differ in at most 5 bits and the ratio of their average
     * pixel values lies strictly between 0.8 and 1.2. A ratio of 1.1 passes and 1.25 does not. The
     * ratio is src over dest, so argument order can change the result near the bounds: 0.82 passes
     * while its inverse, about 1.22, fails.
     */
    private fun isSimilar(srcImg: LocalImage, destImg: LocalImage): Boolean {
        val diffBit = ImageHashUtil.hammingDistance(srcImg.sourceHashCode, destImg.sourceHashCode)
        val pixelDiffRate = srcImg.avgPixel / destImg.avgPixel
        return diffBit <= 5 && pixelDiffRate < 1.2 && pixelDiffRate > 0.8
    }

    /**
     * Load the file of the path into memory according to the sampling scale
     *
     * @param path   the path to load
     * @param width  the expected width
     * @param height the expected height
     * @return the decoded bitmap
     */
    private fun decodeSampledBitmap(path: String, width: Int, height: Int): Bitmap? {
        // The target is the screen size capped at 1024 by 1280. A zero or negative screen size
        // returns null without reading the file.
        val dstWidth = min(width, 1024)
        val dstHeight = min(height, 1280)
        if (dstWidth <= 0 || dstHeight <= 0) return null
        val options = decodeOptions
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        // A failed header decode leaves -1 dimensions and returns null. Otherwise each side's
        // ratio is rounded to the nearest whole number, the larger is taken and one is added. A
        // 4000x3000 photo against 1024x1280 gives 4 and 2, so inSampleSize is 5, which
        // BitmapFactory rounds down to the power of two 4.
        if (options.outHeight != -1 && options.outWidth != -1) {
            val h = options.outHeight.toFloat() / dstHeight + 0.5f
            val w = options.outWidth.toFloat() / dstWidth + 0.5f
            options.inSampleSize = max(h.toInt(), w.toInt())
            options.inSampleSize++
            options.inSampleSize = options.inSampleSize.coerceAtLeast(1)
            //inJustDecodeBounds如果设置为true，
            //解码器将返回空值（无位图），但 out*字段仍将设置，从而允许调用者在构造位图之前查询位图。
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeFile(path, options)
        }
        return null
    }

    /**
     * Skips a null or empty list. Otherwise it sums the sizes into a subtitle of formatted total
     * and count; three files of 1, 2 and 3 MB give the 6 MB total and 3项. It titles the group by
     * bucket, with 未知时间 for any other type, expands it and posts it. postValue lets this run from
     * a background coroutine.
     */
    private fun postGroup(type: Int, list: MutableList<ChildEntity>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        var totalLength = 0L
        for (entaty in list) {
            totalLength += entaty.size
        }
        GroupEntity(type, "", -1, String.format("%s %d项", FileUtil.formatFileSize(totalLength), list.size), 3, null, false, list).run {
            setTitle(
                when (type) {
                    0 -> "最近七天"
                    1 -> "七天前"
                    2 -> "一个月前"
                    3 -> "三个月前"
                    else -> "未知时间"
                }
            )
            setExpand(true)
            groupLiveData.postValue(this)
        }
    }

    /**
     * Looks each view up once and keeps it in viewCache by id, creating the map on first use. An
     * id that finds nothing stores null and is searched again on the next call. The cast to T is
     * unchecked, so asking for the wrong type fails where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(@IdRes id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view as T
    }

    /**
     * Gives the BubbleView seven circles. Each is built from five points and a radius scaled from
     * the screen size, plus a constant 60. Negative coordinates or factors above one put some
     * points off screen. On a 1080-pixel-wide screen the first radius is 1080 / 14.4 = 75.
     * tv_center becomes the bubble view's center image.
     */
    private fun bubbleSetup() {
        val list = mutableListOf<CircleBean>()
        val height = ScreenUtil.getScreenHeight(this)
        val width = ScreenUtil.getScreenWidth(this)

        list.add(CircleBean(PointF((-width / 5.1).toFloat(), (height / 1.5).toFloat()),
            PointF((width / 2 - 30).toFloat(), (height * 2 / 3).toFloat()),
            PointF((width / 2.4).toFloat(), (height / 3.4).toFloat()),
            PointF((width / 6).toFloat(), (height / 2 - 120).toFloat()),
            PointF((width / 7.2).toFloat(), (-height / 128).toFloat()),
            (width / 14.4).toFloat(), 60))

        list.add(CircleBean(PointF((-width / 4).toFloat(), (height / 1.3).toFloat()),
            PointF((width / 2 - 20).toFloat(), (height * 3 / 5).toFloat()),
            PointF((width / 2.1).toFloat(), (height / 2.5).toFloat()),
            PointF((width / 3).toFloat(), (height / 2 - 10).toFloat()),
            PointF((width / 4).toFloat(), (-height / 5.3).toFloat()),
            (width / 4).toFloat(),
            60))
        list.add(CircleBean(PointF((-width / 12).toFloat(), (height / 1.1).toFloat()),
            PointF((width / 2 - 100).toFloat(), (height * 2 / 3).toFloat()),
            PointF((width / 3.4).toFloat(), (height / 2).toFloat()),
            PointF(0f, (height / 2 + 100).toFloat()),
            PointF(0f, 0f),
            (width / 24).toFloat(), 60))
        list.add(CircleBean(PointF((-width / 9).toFloat(), (height / 0.9).toFloat()),
            PointF((width / 2).toFloat(), (height * 3 / 4).toFloat()),
            PointF((width / 2.1).toFloat(), (height / 2.3).toFloat()),
            PointF((width / 2).toFloat(), (height / 2).toFloat()),
            PointF((width / 1.5).toFloat(), (-height / 5.6).toFloat()),
            (width / 4).toFloat(), 60))
        list.add(CircleBean(PointF((width / 1.4).toFloat(), (height / 0.9).toFloat()),
            PointF((width / 2).toFloat(), (height * 3 / 4).toFloat()),
            PointF((width / 2).toFloat(), (height / 2.37).toFloat()),
            PointF((width * 10 / 13).toFloat(), (height / 2 - 20).toFloat()),
            PointF((width / 2).toFloat(), (-height / 7.1).toFloat()),
            (width / 4).toFloat(), 60))
        list.add(CircleBean(PointF((width / 0.8).toFloat(), height.toFloat()),
            PointF((width / 2 + 20).toFloat(), (height * 2 / 3).toFloat()),
            PointF((width / 1.9).toFloat(), (height / 2.3).toFloat()),
            PointF((width * 11 / 14).toFloat(), (height / 2 + 10).toFloat()),
            PointF((width / 1.1).toFloat(), (-height / 6.4).toFloat()),
            (width / 4).toFloat(), 60))
        list.add(CircleBean(PointF((width / 0.9).toFloat(), (height / 1.2).toFloat()),
            PointF((width / 2 + 20).toFloat(), (height * 4 / 7).toFloat()),
            PointF((width / 1.6).toFloat(), (height / 1.9).toFloat()),
            PointF(width.toFloat(), (height / 2 + 10).toFloat()),
            PointF(width.toFloat(), 0f),
            (width / 9.6).toFloat(),
            60))
        findCachedView<BubbleView>(id.bubble_view).run {
            setCircleBeen(list)
            setCenterImg(findCachedView(R.id.tv_center))
        }
    }

    /**
     * Carries each age bucket from postGroup to the two observers registered in onCreate.
     */
    private val groupLiveData by lazy { MutableLiveData<GroupEntity>() }
    /**
     * Carries scan errors. Its observer dismisses the loading popup and opens showErrorDialog.
     */
    private val errorLiveData by lazy { MutableLiveData<Exception>() }
    /**
     * Number of children in similar-image groups. handleIntent resets it, scanSimilarImages adds
     * to it and scanSimilar displays it.
     */
    var selectedCount = 0
    /**
     * Byte total of those same children, added to by scanSimilarImages.
     */
    var totalSize = 0L
    /**
     * The single DetalAdapter behind the grid. scanSimilarImages adds groups to it, and its
     * selection listener feeds selectedPaths.
     */
    val adapter by lazy { DetalAdapter(this, ArrayList(), 0) }
    private var isCleaning = false
    /**
     * Distinct paths of the ticked items. Rebuilt on every selection change and deleted after the
     * smash animation.
     */
    private var selectedPaths = mutableListOf<String>()
    private val cleanerService by lazy { com.google.gson.Gson() }
    private val particleSmasher by lazy { ParticleSmasher(this) }
    /**
     * The clean_type extra. It picks the title from menuTitles, is passed to scanByType and keys
     * sizeMap.
     */
    private var cleanType = 0
    /**
     * Byte totals per clean type, sent as JSON to ResultActivity. This screen writes only its own
     * type.
     */
    private val sizeMap = mutableMapOf<Int, Long>()
    private var viewCache: MutableMap<Int, View?>? = null

    /**
     * Built and shown on first access, so the first use in handleIntent already displays it. Back
     * does not dismiss it.
     */
    private val loadingPopup by lazy {
        XPopup.Builder(this).dismissOnBackPressed(false).asLoading("正在加载中").show() as LoadingPopupView
    }

    /**
     * Titles indexed by cleanType. An index past the end of the array leaves the title unchanged.
     */
    private val menuTitles by lazy { resources.getStringArray(R.array.releasepace_menu) }
    /**
     * Shows the exception's message in a confirm popup that Back does not dismiss. Confirming
     * finishes the activity, and no cancel listener is set.
     */
    private fun showErrorDialog(e: Exception?) {
        XPopup.Builder(this).run {
            dismissOnBackPressed(false)
            setPopupCallback(object : SimpleCallback() {
                override fun onCreated() {
                    Log.e(getLogTag(), "弹窗创建了，每个弹窗的对象的onCreate只会执行一次")
                }

                override fun beforeShow() {
                    Log.e(getLogTag(), "onShow")
                }

                override fun onDismiss() {
                    Log.e(getLogTag(), "onDismiss")
                }

                override fun onBackPressed(): Boolean {
                    return true
                }
            })
            asConfirm("提示", e?.message, "取消", "确定", object : OnConfirmListener {
                override fun onConfirm() {
                    finish()
                }
            }, null, true).bindLayout(R.layout.ios_dialog).show()
        }
    }

    /**
     * A null intent is ignored. Otherwise it resets selectedCount, reads clean_type with 0 as the
     * default, sets the title if one exists, makes sure the loading popup is up and starts the
     * scan.
     */
    private fun handleIntent(newIntent: Intent?) {
        newIntent?.run {
            selectedCount = 0
            cleanType = getIntExtra("clean_type", 0)
            if (cleanType < menuTitles.size) findCachedView<TextView>(id.tv_title).text = menuTitles[cleanType]
            loadingPopup.run {
                if (!isShow()) show()
            }
            // 扫描文件类型
            scanByType(cleanType)
        }
    }

    /**
     * One options object that decodeSampledBitmap reuses for both the bounds pass and the pixel
     * decode.
     */
    private val decodeOptions = BitmapFactory.Options()
    /**
     * Progress dialog created on first use. scanSimilarImages shows and dismisses it.
     */
    val dialog: Dialog by lazy(ProcessDialogFactory(this))
    /** The progress dialog's views (ParseProgressRunnable writes into its tv_title). */
    val rootView: View get() = dialog.window!!.decorView
}
