package com.misaren.cleaner.ui

import android.util.Log
import com.lxj.xpopup.d.h_2

class ScrollingPopupLogger : h_2() {
    override fun a() {
        Log.e("tag", "弹窗创建了，每个弹窗的对象的onCreate只会执行一次")
    }

    override fun b() {
        Log.e("tag", "onShow")
    }

    override fun onDismiss() {
        Log.e("tag", "onDismiss")
    }

    override fun onBackPressed(): Boolean {
        return true
    }
}
