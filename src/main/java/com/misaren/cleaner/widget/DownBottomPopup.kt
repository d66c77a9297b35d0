/*
 * A bottom popup confirms a download. It shows the file size and an editable file name, then hands
 * the confirm tap to DownloadClickListener. That listener and its permission callback read url,
 * mimeType, fileName and receiver back from this popup, so these stay internal. The init block
 * checks the constructor arguments once: url and name are kept only as a pair, and mimeType falls
 * back to a wildcard.
 */
package com.misaren.cleaner.widget

import android.app.DownloadManager
import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.misaren.cleaner.receiver.DownReceiver
import app.common.FileSizeFormatter
import app.common.Logger
import com.misaren.cleank.R

class DownBottomPopup(context: Context, url: String, mimeType: String, name: String, private var fileSize: Long) : BottomPopupView(context) {

    /**
     * This stays empty unless both url and name given to the constructor are non-empty.
     */
    internal var url: String = ""
    private var nameEdit: EditText? = null
    private var lockIcon: ImageView? = null
    private var confirmText: TextView? = null
    private var sizeText: TextView? = null
    internal var fileName: String = ""
    /**
     * The wildcard is kept whenever the passed mimeType is empty.
     */
    internal var mimeType: String = "*/*"
    /**
     * DownloadPermissionCallback registers this for the download-complete broadcast when it
     * enqueues the request.
     */
    internal val receiver = DownReceiver()

    init {
        // If either value is missing, a toast is shown but the popup is still built, with url and
        // fileName left empty.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            Toast.makeText(context, "获取下载信息失败,请重试", Toast.LENGTH_SHORT).show()
        } else {
            this.url = url
            this.fileName = name
        }

        if (!TextUtils.isEmpty(mimeType)) {
            this.mimeType = mimeType
        }

        // Inside init, mimeType refers to the constructor parameter, so this logs the raw
        // argument, not the fallback.
        Logger.logDebug("jh", "mimeType $mimeType")
    }

    override fun getMaxHeight(): Int {
        // Caps the popup at 85% of the window height, e.g. 2000 gives 1700.
        return (XPopupUtils.getWindowHeight(context) * 0.85f).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        nameEdit = findViewById(R.id.et_name)
        lockIcon = findViewById(R.id.iv_lock)
        confirmText = findViewById(R.id.tv_confirm)
        sizeText = findViewById(R.id.tv_size)

        // The size comes straight from the constructor. It is only formatted, never checked.
        sizeText?.text = FileSizeFormatter.formatFileSize(fileSize)
        nameEdit?.setText(fileName)

        // Each tap flips whether the name can be edited. The !! requires et_name to exist in the
        // layout.
        lockIcon?.setOnClickListener { nameEdit?.isEnabled = !(nameEdit?.isEnabled!!) }

        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // The listener reads url, mimeType and the name field (empty: fileName) from the popup when tapped.
        confirmText?.setOnClickListener(DownloadClickListener(this, manager))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.my_confim_popup
    }


}
