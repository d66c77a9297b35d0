package com.misaren.cleaner.adapter;

import android.util.Log;

import com.lxj.xpopup.d.h_2;

public final class UninstallPopupListener extends h_2 {

        UninstallPopupListener() {
        }

        @Override
        public void a() {
            Log.e("tag", "弹窗创建了");
        }

        @Override
        public void b() {
            Log.e("tag", "onShow");
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public boolean onBackPressed() {
            return true;
        }
}
