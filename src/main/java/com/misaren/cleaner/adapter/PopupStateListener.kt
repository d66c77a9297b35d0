/*
 * XPopup callback for the open-link dialog. It logs creation and showing, ignores dismissal, and
 * returns true for a back press.
 */
package com.misaren.cleaner.adapter

import android.util.Log
import com.lxj.xpopup.interfaces.SimpleCallback

class PopupStateListener : SimpleCallback() {

    override fun onCreated() {
        Log.e("tag", "弹窗创建了")
    }

    override fun beforeShow() {
        Log.e("tag", "onShow")
    }

    override fun onDismiss() {
    }

    override fun onBackPressed(): Boolean {
        return true
    }
}
