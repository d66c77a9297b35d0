/*
 * Runs a three-step network check as soon as the screen opens: a ping for latency, a timed
 * download of a test file into the cache directory, then a multipart upload of that same file.
 * SpeedTester is started and stopped around each transfer and posts samples to messageHandler. The
 * handler stores them in speedSamples, under key 0 for download and key 1 for upload, and updates
 * the gauge and labels. All steps run in order on one coroutine on the IO dispatcher and switch to
 * Main for every view change. After the upload, showSpeedResult turns the two averages into a
 * final score on cv_speed.
 */
package com.misaren.cleaner.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.MenuItem
import com.misaren.cleank.R
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.net.ApiClient
import com.misaren.cleaner.net.EnvC
import com.misaren.cleaner.utils.DateUtil
import com.misaren.cleaner.wifi.PingHelper
import com.misaren.cleaner.wifi.PingResult
import com.misaren.cleaner.wifi.SpeedTester
import com.misaren.cleaner.wifi.WifiSpeedListener
import app.common.Logger
import kotlinx.android.synthetic.main.activity_speed.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Random
import java.util.concurrent.ConcurrentHashMap

class SpeedActivity : BaseActivity() {
    private var speedTester: SpeedTester? = null
    //保存上传下载速度采样值
    private val speedSamples = ConcurrentHashMap<Int, MutableList<Long>>()

    //测速文件
    private val testFileName = "test_wifi_speed.apk"
    /**
     * messageHandler is a property initializer, so it already exists when it is passed to
     * SpeedTester here. startTest is called at the end, so every creation of the activity runs the
     * whole test again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speed)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        speedTester = SpeedTester(this, WifiSpeedListener(), messageHandler)
        speedTester?.setInterval(100)
        cv_speed.setValueTextStyle(35f, resources.getColor(R.color.white))
        startTest()
    }

    /**
     * Both stop calls are made because the activity may be destroyed during either transfer phase.
     */
    override fun onDestroy() {
        speedTester?.stopDownload()
        speedTester?.stopUpload()
        super.onDestroy()
    }

    /**
     * The home button opens WifiActivity with a fade and closes this screen, instead of only
     * popping the back stack.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                startActivity(Intent(this, WifiActivity::class.java))
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The ping, download and upload run one after another inside a single IO coroutine, so each
     * phase starts only when the previous one has returned.
     */
    private fun startTest() {
        lv1.visibility = android.view.View.VISIBLE
        tv_tips.text = "计算网络延迟"
        launch {
            withContext(Dispatchers.IO) {
                val pingEntity = PingResult(EnvC.instance.urlFromJNI(8), 3, 5, StringBuffer())
                PingHelper.ping(pingEntity)
                withContext(Dispatchers.Main) {
                    if (pingEntity.isSuccess()) {
                        tv_ms.text = pingEntity.getPingTime()
                    } else {
                        tv_ms.text = "计算失败"
                    }
                }
                Logger.logDebug(logTag, "testPing ${pingEntity.getResult()}")
                Logger.logDebug(logTag, "testPing time=${pingEntity.getPingTime()}")
                Logger.logDebug(logTag, "testPing ${pingEntity.isSuccess()}")
                // The download must finish before checkNetUp, because the upload sends the file
                // that checkNetSpeed wrote under testFileName in cacheDir.
                checkNetSpeed(cacheDir.absolutePath,
                    EnvC.instance.urlFromJNI(8)
                )
                checkNetUp()
            }
        }
    }

    /**
     * 格式化
     */
    private fun formatSpeed(value: Double?): String {
        // Values are in the same unit as the samples, and 1024 is the switch point. For example,
        // 2048.0 gives "2.00 M/s", 512.0 gives "512.00 Kb/s", and null gives "0 Kb/s".
        value?.let {
            return if (value >= 1024) {
                String.format("%.2f M/s", value / 1024)
            } else {
                String.format("%.2f Kb/s", value)
            }
        }
        return "0 Kb/s"
    }

    private fun showSpeedResult() {
        lv1.visibility = android.view.View.GONE
        tv_tips.text = "测速完毕"
        val steps = intArrayOf(0, 25, 50, 75, 100)
        val colors = arrayOf("一般", "良好", "优秀", "极好")
        cv_speed.setScale(steps, colors, 10)
        // A missing list gives null. An empty list averages to NaN, which fails every comparison
        // below, so the gauge keeps its last value.
        val dAvg = speedSamples[0]?.average()
        val uAvg = speedSamples[1]?.average()
        cv_speed.setmType(1)
        // The branches are checked in order. dAvg 512 gives 40 + 10 × 0.5 = 45. dAvg 5120 with
        // uAvg 500 gives 60 + 30 × 0.5 = 75. dAvg 20480, or any uAvg above 1024 with dAvg above
        // 1024, gives 90 to 99 at random. dAvg at or below 1024 always takes the first branch,
        // whatever uAvg is.
        when {
            dAvg != null && uAvg != null -> when {
                dAvg <= 1024 -> cv_speed.setValue((40 + (10 * ((dAvg / 1024)))).toInt())
                dAvg > 10240 || uAvg > 1024 -> cv_speed.setValue(90 + Random().nextInt(10))
                dAvg > 1024 -> cv_speed.setValue((60 + (30 * ((dAvg / 10240)))).toInt())
                else -> {
                }
            }
            else -> {
            }
        }
    }


    @SuppressLint("NewApi")
    suspend fun checkNetUp() {
        // A fresh list clears any earlier upload samples. It is created before startUpload, so the
        // handler has a list to add to from the first sample.
        speedSamples[1] = ArrayList()
        speedTester?.startUpload()
        withContext(Dispatchers.Main) {
            tv_up.text = "计算中"
            tv_tips.text = "计算上传速度"
            val steps1 = intArrayOf(0, 512, 1024, 10240)
            val colors1 = arrayOf("一般", "良好", "优秀", "极好")
            cv_speed.setScale(steps1, colors1, 10)
        }
        val testFile = File(cacheDir.absolutePath, testFileName)
        //使用multipart/form-data上传测速文件
        val filePart = MultipartBody.Part.createFormData(
            "file", testFile.name, RequestBody.create(
                MediaType.parse("multipart/form-data"),
                testFile
            )
        )
        try {
            // The upload is capped at 5000 ms. The TimeoutCancellationException is caught by the
            // generic Exception handler, so a slow upload just ends the measurement.
            withTimeout(5000) {
                val res =
                    ApiClient.instance.apiService
                        .uploadFile(
                            EnvC.instance.urlFromJNI(9),
                            filePart
                        ).await()
                Logger.logDebug(logTag, res)
            }
        } catch (e: Exception) {
            Logger.logDebug(logTag, e.message)
        } finally {
            testFile.exists().run {
                testFile.delete()
            }
            speedTester?.stopUpload()
            withContext(Dispatchers.Main) {
                showSpeedResult()
            }
        }
    }

    suspend fun checkNetSpeed(cacheDir: String, urlStr: String) {
        // Resetting key 0 before startDownload keeps samples from an earlier run out of the
        // download average.
        speedSamples[0] = ArrayList()
        speedTester?.startDownload()
        withContext(Dispatchers.Main) {
            tv_dowm.text = "计算中"
            tv_tips.text = "计算下载速度"
            val steps = intArrayOf(0, 1024, 10240, 20480)
            val colors = arrayOf("一般", "良好", "优秀", "极好")
            cv_speed.setScale(steps, colors, 10)
        }
        val startTime = System.currentTimeMillis()
        var conn: HttpURLConnection? = null
        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null
        var size = 0
        val buffer = ByteArray(2048)
        var fileLength = 0
        // Any existing test file is deleted first, so the logged length at the end reflects only
        // this download.
        val root = File(cacheDir)
        if (!root.exists()) {
            root.mkdirs()
        }
        val file = File(cacheDir, testFileName)
        if (file.exists()) {
            file.delete()
        }
        Logger.logDebug(logTag, "startTime = ${DateUtil.formatTime(startTime)}")
        Logger.logDebug(logTag, "file = ${file.absolutePath}")
        try {
            // withTimeout limits the whole download to 5 seconds, on top of the connection's own
            // connect and read timeouts. A timeout is caught below, so the test then moves on to
            // the upload.
            withTimeout(5000) {
                val url = URL(urlStr)
                try {
                    conn = url.openConnection() as HttpURLConnection
                    conn?.connectTimeout = 5000
                    conn?.readTimeout = 5000
                    conn?.connect()
                    fileLength = conn!!.contentLength
                    // A zero or unknown (-1) content length only sets the failure label; reading
                    // still goes ahead.
                    if (fileLength <= 0) {
                        Log.d(logTag, "fileLength <= 0")
                        withContext(Dispatchers.Main) {
                            tv_dowm.text = "计算失败"
                        }
                    }
                    inputStream = conn?.inputStream
                    fos = FileOutputStream(file)
                    when {
                        // For status 400 and above nothing is read, so the file stays empty.
                        conn!!.responseCode >= 400 -> {
                            Log.e(logTag, "conn.getResponseCode() = ${conn?.responseCode}")
                            withContext(Dispatchers.Main) {
                                tv_dowm.text = "计算失败"
                            }
                        }
                        else -> inputStream?.let { input ->
                            while (isActive && input.read(buffer, 0, 1024).also { size = it } > 0) {
                                fos?.write(buffer, 0, size)
                            }
                        }
                    }
                    val endTime = System.currentTimeMillis()
                    Logger.logDebug(logTag, "endTime = ${DateUtil.formatTime(endTime)}")
                } catch (e: IOException) {
                    Logger.logDebug(logTag, "error message : ${e.message}")
                }
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: TimeoutCancellationException) {
            Logger.logDebug(logTag, "download timeout : ${e.message}")
        } finally {
            // This cleanup runs on every exit path, so sampling stops and the streams and
            // connection are released even after a timeout.
            speedTester?.stopDownload()
            conn?.disconnect()
            try {
                fos?.close()
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        Logger.logDebug(logTag, "downLength :${file.length() / 1024f}")
    }

    /**
     * A Handler built with no arguments uses the Looper of the thread that creates it; the
     * activity is built on the main thread, so these view updates run there.
     */
    private val messageHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // what 101010 carries a download sample and 101111 an upload sample, each as a Long in
            // obj. The sample is appended to its list, and the label shows the running average
            // while the gauge shows the raw sample. If the list for that key was never created,
            // the sample is dropped.
            when (msg!!.what) {
                101010 -> {
                    val d = msg.obj as Long
                    Logger.logDebug(logTag, "down: $d")
                    speedSamples[0]?.add(d)
                    tv_dowm.text = formatSpeed(speedSamples[0]?.average())
                    cv_speed.setValue(d.toInt())
                }
                101111 -> {
                    val u = msg.obj as Long
                    Logger.logDebug(logTag, "up: $u")
                    speedSamples[1]?.add(u)
                    cv_speed.setValue(u.toInt())
                    tv_up.text = formatSpeed(speedSamples[1]?.average())
                }
                else -> {
                }
            }
        }
    }
}
