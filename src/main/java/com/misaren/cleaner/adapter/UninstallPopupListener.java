/*
 * XPopup callback for the uninstall confirmation; it logs when the popup is created and before it
 * shows.
 */
package com.misaren.cleaner.adapter;

import android.util.Log;

import com.lxj.xpopup.interfaces.SimpleCallback;

public final class UninstallPopupListener extends SimpleCallback {

        UninstallPopupListener() {
        }

        @Override
        public void onCreated() {
            Log.e("tag", "弹窗创建了");
        }

        @Override
        public void beforeShow() {
            Log.e("tag", "onShow");
        }

        @Override
        public void onDismiss() {
        }

        /**
         * Returning true tells XPopup that this callback has dealt with the back press.
         */
        @Override
        public boolean onBackPressed() {
            return true;
        }
}
