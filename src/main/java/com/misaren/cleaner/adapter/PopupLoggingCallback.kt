package com.misaren.cleaner.adapter

import android.util.Log

import com.lxj.xpopup.d.h_2

private class PopupLoggingCallback : h_2() {
    override fun a() {
        Log.e("tag", "弹窗创建了")
    }

    override fun onDismiss() {

    }

    override fun b() {
        Log.e("tag", "onShow")
    }

    /**
     * Returning true consumes the back press, so back does not close the popup.
     */
    override fun onBackPressed(): Boolean {
        return true
    }
}
