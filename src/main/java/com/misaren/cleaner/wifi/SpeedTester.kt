package com.misaren.cleaner.wifi

import android.content.Context
import android.os.Handler
import app.common.Logger
import com.misaren.cleaner.net.EnvC
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicLong

/** Hears each speed sample SpeedTester takes (type 0 download, 1 upload; Kb/s). */
open class WifiSpeedListener {
    open fun onSpeed(type: Int, speed: Long) {
        Logger.logDebug("WifiSpeedListener", "type $type: $speed Kb/s")
    }
}

/**
 * Measures the download and upload speed against the server's speed-test pages
 * (EnvC.urlFromJNI(8) to download, 9 to upload). While started, a stream moves data and every
 * interval the Kb/s of that interval go to the listener and, as a Message (what 101010 download,
 * 101111 upload, obj the Long speed), to the handler; stopping sends the last part interval.
 */
class SpeedTester(context: Context, private val listener: WifiSpeedListener, private val handler: Handler) {
    /**
     * Milliseconds between samples. A new value only reaches streams started after it, because the
     * sampler rereads it on each repost.
     */
    private var interval = 1000L
    private var download: Stream? = null
    private var upload: Stream? = null

    fun setInterval(ms: Long) {
        interval = ms
    }

    fun startDownload() {
        download = Stream(0, 101010).also { it.start() }
    }

    fun stopDownload() {
        download?.finish()
        download = null
    }

    fun startUpload() {
        upload = Stream(1, 101111).also { it.start() }
    }

    fun stopUpload() {
        upload?.finish()
        upload = null
    }

    /** Ends a running test (PermissionActivity's call). */
    fun stop() {
        stopDownload()
        stopUpload()
    }

    /** Lets the tester go: no sample reaches the handler any more. */
    fun release() {
        stop()
        handler.removeCallbacksAndMessages(null)
    }

    private inner class Stream(private val type: Int, private val what: Int) : Thread() {
        private val bytes = AtomicLong()
        @Volatile
        private var running = true
        /**
         * The first sample measures from when the stream was built, not from when the thread
         * started.
         */
        private var sampledAt = System.nanoTime()
        private val sampler = object : Runnable {
            override fun run() {
                sample()
                // The sampler reposts itself only while running. finish() also removes any pending
                // post, so no sample follows the final one.
                if (running) handler.postDelayed(this, interval)
            }
        }

        override fun run() {
            handler.postDelayed(sampler, interval)
            val buffer = ByteArray(8192)
            while (running) {
                try {
                    val conn = URL(EnvC.instance.urlFromJNI(if (type == 0) 8 else 9)).openConnection() as HttpURLConnection
                    if (type == 1) {
                        conn.doOutput = true
                        // Each upload request sends exactly 1 MiB: 1 shl 20 = 1048576 bytes, which
                        // is 128 writes of the 8192-byte buffer.
                        conn.setFixedLengthStreamingMode(1 shl 20)
                        conn.outputStream.use { out ->
                            repeat((1 shl 20) / buffer.size) { if (running) { out.write(buffer); bytes.addAndGet(buffer.size.toLong()) } }
                        }
                    }
                    conn.inputStream.use { input ->
                        var n = 0
                        // The response is always drained, but only download bytes are counted.
                        // Upload counted its bytes while writing.
                        while (running && input.read(buffer).also { n = it } > 0) if (type == 0) bytes.addAndGet(n.toLong())
                    }
                    conn.disconnect()
                } catch (e: Exception) {
                    Logger.logDebug("SpeedTester", e.message)
                    // After a failure the stream waits one interval before the next request, so an
                    // unreachable server is not retried in a tight loop.
                    if (running) sleep(interval)
                }
            }
        }

        /** Kb/s since the last sample. */
        @Synchronized
        fun sample() {
            val now = System.nanoTime()
            // At least 1 ms, so a finish() right after a sample cannot divide by zero.
            val ms = maxOf((now - sampledAt) / 1_000_000, 1)
            sampledAt = now
            // Bytes per ms times 1000 gives bytes/s, and dividing by 1024 gives Kb/s. For example,
            // 2097152 bytes in 1000 ms gives 2048. getAndSet(0) starts the next interval from
            // zero.
            val speed = bytes.getAndSet(0) * 1000 / ms / 1024
            listener.onSpeed(type, speed)
            handler.obtainMessage(what, speed).sendToTarget()
        }

        fun finish() {
            // running goes false first, so the loops end and the sampler stops reposting before
            // the last part interval is sampled.
            running = false
            handler.removeCallbacks(sampler)
            sample()
        }
    }
}
