/*
 * Logs to the "tag" tag when the popup is created and before it shows. Dismissal does nothing, and
 * onBackPressed always returns true to the popup library.
 */
package com.misaren.cleaner.adapter

import android.util.Log

import com.lxj.xpopup.interfaces.SimpleCallback

private class PopupLoggingCallbackAlt : SimpleCallback() {
    override fun onCreated() {
        Log.e("tag", "弹窗创建了")
    }

    override fun onDismiss() {

    }

    override fun beforeShow() {
        Log.e("tag", "onShow")
    }

    override fun onBackPressed(): Boolean {
        return true
    }
}
