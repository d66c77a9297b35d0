package com.misaren.cleaner.qr

import android.content.Intent
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.Toast
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.ui.WebActivity
import com.misaren.cleank.R

/**
 * QR scanner: reads the camera's preview frames (opened once MainActivity has the camera
 * permission) until one holds a QR code; a link opens in WebActivity, other text is shown.
 */
class QrScanActivity : BaseActivity(), Camera.PreviewCallback, SurfaceHolder.Callback {
    private var camera: Camera? = null
    /**
     * Only QR codes are tried, which keeps each frame's decode short.
     */
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_scan)
        // Registered once. surfaceCreated then starts the preview when the surface exists.
        findViewById<SurfaceView>(R.id.sv_preview).holder.addCallback(this)
    }

    override fun onResume() {
        super.onResume()
        // The camera is opened on every resume and released on every pause. Camera.open() gives
        // the first back-facing camera.
        camera = Camera.open()?.apply { setPreviewCallback(this@QrScanActivity) }
        val holder = findViewById<SurfaceView>(R.id.sv_preview).holder
        // After a resume the surface may already exist, and surfaceCreated would not be called
        // again, so the preview is started here.
        if (holder.surface?.isValid == true) surfaceCreated(holder)
    }

    override fun onPause() {
        super.onPause()
        camera?.run {
            // The callback is dropped before release so that no frame arrives on a released
            // camera.
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        camera?.run {
            setPreviewDisplay(holder)
            startPreview()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.stopPreview()
    }

    /** A frame in the camera's default NV21 format: its first width x height bytes are the brightness. */
    override fun onPreviewFrame(data: ByteArray, cam: Camera) {
        // With offsets 0, 0 and the full size, the whole frame is searched.
        val size = cam.parameters.previewSize
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        val text = try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            return
        } finally {
            // Clears the reader's state after every try, whether or not it found a code.
            reader.reset()
        }
        // Stops further frames so that a result is handled only once.
        cam.setPreviewCallback(null)
        if (text.startsWith("http://") || text.startsWith("https://")) {
            startActivity(Intent(this, WebActivity::class.java).setData(Uri.parse(text)))
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            Toast.makeText(this, text, Toast.LENGTH_LONG).show()
        }
        finish()
    }
}
