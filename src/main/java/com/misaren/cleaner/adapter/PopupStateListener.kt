package com.misaren.cleaner.adapter

import android.util.Log
import com.lxj.xpopup.d.h_2

class PopupStateListener : h_2() {

    override fun a() {
        Log.e("tag", "弹窗创建了")
    }

    override fun b() {
        Log.e("tag", "onShow")
    }

    override fun onDismiss() {
    }

    override fun onBackPressed(): Boolean {
        return true
    }
}
