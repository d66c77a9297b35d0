/*
 * Downloads a file described by a JSON-encoded DownItem in the intent extra and reports progress
 * through LiveEventBus events named downStart, downLoading and downFinish. onHandleIntent parses
 * the item and creates the save directory. If the target file is absent, it posts downStart and
 * calls downloadFile, which streams an HTTP GET into the file. If the file is already present, it
 * either installs it or posts downFinish straight away. For https URLs, the connection gets the
 * hostname verifier and trust managers held in the companion object, and the trust managers
 * delegate certificate checks to the platform's default trust manager.
 */
package com.misaren.cleaner.download

import android.app.IntentService
import android.content.Intent
import android.os.Handler
import android.util.Log
import android.widget.Toast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.misaren.cleaner.MyApp
import com.misaren.cleaner.utils.AppUtil
import app.common.FileSizeFormatter
import app.common.Logger
import com.umeng.analytics.MobclickAgent
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.ArrayList
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * IntentService runs onHandleIntent on its own worker thread and handles one intent at a time, so
 * the blocking network and file I/O below run off the main thread.
 */
class DownLoadService : IntentService("DownLoadService") {
    private val logTag = "DownLoadService"
    private val downloadHelper = Gson()
    /**
     * Set from the Content-Length header on each successful response; -1 when the header is
     * missing or not a number.
     */
    private var totalLength: Long? = 0
    private var downloadedBytes: Long? = 0
    /**
     * Read from manifest meta-data when the service is constructed, then sent with the per-file
     * analytics event at the end of a download.
     */
    private val umengChannel: String = AppUtil.getMetaValue(MyApp.context, "UMENG_CHANNEL")
    private val handler = Handler()
    private val downItems = ArrayList<DownItem>()

    override fun onDestroy() {
        Log.d(logTag, "onDestroy")
        super.onDestroy()
    }

    override fun onHandleIntent(intent: Intent?) {
        try {
            Logger.logDebug(logTag, "DownLoadService is running ")
            if (intent != null) {
                val downInfoJson = intent.getStringExtra(downInfoKey)
                // A malformed extra throws here and ends up in the catch below, so the intent
                // finishes without posting any event.
                val info: DownItem = downloadHelper.fromJson(downInfoJson, DownItem::class.java)
                val apkDir = File(info.savePath)
                if (!apkDir.exists()) {
                    apkDir.mkdirs()
                }
                Logger.logDebug(logTag, "apkDir  $apkDir")
                val file = File(apkDir, info.fileName)
                Logger.logDebug(logTag, "file  $file")
                // Only the file's presence counts, so any file already at this path, whatever its
                // size, is treated as finished.
                if (!file.exists()) {
//                    上传一个开始下载的状态
                    LiveEventBus.get("downStart", DownItem::class.java).post(info)
                    downloadFile(info)
                } else {
                    if (info.autoInstall) {
                        // Installation is launched on the main dispatcher because this method runs
                        // on the worker thread.
                        CoroutineScope(Dispatchers.Main).launch {
                            FileSizeFormatter.installApk(this@DownLoadService, file)
                        }
                    } else {
                        LiveEventBus.get("downFinish", DownItem::class.java).post(info)
                    }
                    Logger.logDebug(logTag, "已经存在")
                }

            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun downloadFile(downItem: DownItem) {
        var fos: FileOutputStream? = null
        var inputS: InputStream? = null
        // Reset before each download because the field lives on the service and would otherwise
        // carry a previous total forward.
        downloadedBytes = 0
        try {
            val file = File(downItem.savePath, downItem.fileName)
            fos = FileOutputStream(file)
            val url = URL(downItem.down_url)
            val client = url.openConnection() as HttpURLConnection
            if (downItem.down_url.startsWith("https")) {
                // The cast smart-casts client, so the next two lines can set HTTPS-only
                // properties.
                client as HttpsURLConnection
                client.hostnameVerifier = hostnameVerifier
                client.sslSocketFactory = createSslSocketFactory(client)
            }
            client.requestMethod = "GET"
            // Asks for an uncompressed body so that Content-Length counts the same bytes the loop
            // reads.
            client.setRequestProperty("Accept-Encoding", "identity")
            client.connect()
//            当返回码为200时，数据写入到本地中
            if (client.responseCode == 200) {
                inputS = client.inputStream
                // For example, "Content-Length: 2048" gives 2048, while a missing header gives -1,
                // and that value is copied into totalSize.
                totalLength = client.getHeaderField("Content-Length")?.toLongOrNull() ?: -1L
                downItem.totalSize = totalLength as Long
                // A 2048-byte body read in 1024-byte chunks updates progress to 1024 and then
                // 2048, posting downLoading each time with the same DownItem object mutated in
                // place.
                val bytes = ByteArray(1024)
                var len = 0
                while (true) {
                    len = inputS.read(bytes)
                    // read returns -1 only at end of stream, so the else branch runs once and ends
                    // the loop.
                    if (len != -1) {
                        fos.write(bytes, 0, len)
                        downloadedBytes = if (downloadedBytes != null) {
                            downloadedBytes!! + len.toLong()
                        } else {
                            null
                        }
                        Log.e(logTag, "$downloadedBytes/$totalLength")
                        downItem.progress = downloadedBytes as Long
                        LiveEventBus.get("downLoading", DownItem::class.java).post(downItem)
                    } else {
//                        上传一个下载完成的状态
                        LiveEventBus.get("downFinish", DownItem::class.java).post(downItem)
                        if (downItem.autoInstall) {
                            FileSizeFormatter.installApk(this, file)
                        }
                        Log.e(logTag, downItem.fileName + "  下载结束 : " + downItem.savePath)
                        MobclickAgent.onEvent(this, "Forward")
                        MobclickAgent.onEvent(this, "download_${downItem.fileName}", umengChannel)
                        break
                    }

                }

            } else {
                Log.e(logTag, "respondCode:${client.responseCode}")
                Toast.makeText(this, "下载出错 ${client.responseCode}", Toast.LENGTH_SHORT).show()

            }

        } catch (e: Exception) {
            e.printStackTrace()
            // A failed download deletes the partial file, so the existence check in onHandleIntent
            // will not treat it as complete on the next request.
            File(downItem.savePath, downItem.fileName).delete()
        } finally {
            // Both streams are closed whether the download succeeded, failed or got a non-200
            // code; a null stream is skipped.
            try {
                fos?.close()
                inputS?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Extra name under which callers put the DownItem JSON.
         */
        private var downInfoKey = "down_info"

        // Installs a new factory on the connection and returns the one it had before
        fun createSslSocketFactory(connection: HttpsURLConnection): SSLSocketFactory {
            val result = connection.sslSocketFactory
            var sslContext: SSLContext
            try {
                sslContext = SSLContext.getInstance("TLS")
                // No key managers are supplied, so no client certificate is offered, and server
                // chains are judged by trustManagers.
                sslContext.init(null, trustManagers, SecureRandom())
                connection.sslSocketFactory = sslContext.socketFactory
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        // Platform trust manager used to validate certificate chains
        private val systemTrustManager: X509TrustManager by lazy {
            // Initialising with a null KeyStore makes the factory use the platform's default trust
            // store.
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
        }

        /**
         * Client and server chain checks both delegate to systemTrustManager, which throws
         * CertificateException for a chain it rejects.
         */
        val trustManagers = arrayOf<TrustManager>(object : X509TrustManager {
            @Throws(CertificateException::class)
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
                systemTrustManager.checkClientTrusted(chain, authType)
            }

            @Throws(CertificateException::class)
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                systemTrustManager.checkServerTrusted(chain, authType)
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> {
                return emptyArray()
            }

        })
        /**
         * The platform's default verifier, applied to every https download.
         */
        private val hostnameVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
    }
}
