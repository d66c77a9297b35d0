/*
 * Popup callback: a and b write error-level logs, onDismiss is empty, and onBackPressed returns
 * true.
 */
package com.misaren.cleaner.releasespace

import android.util.Log
import com.lxj.xpopup.d.h_2

class PopupLogListener : h_2() {
    override fun b() {
        Log.e("tag", "onShow")
    }

    override fun onDismiss() {
    }

    override fun a() {
        Log.e("tag", "弹窗创建了")
    }

    override fun onBackPressed(): Boolean {
        return true
    }
}
