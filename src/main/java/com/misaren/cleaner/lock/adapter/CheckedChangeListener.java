/*
 * Turns one app's lock toggle into a call to AppLockManager.LockScope.setAppLocked with the
 * package name and new checked state, then logs both.
 */
package com.misaren.cleaner.lock.adapter;

import android.content.pm.ApplicationInfo;
import android.widget.CompoundButton;

import com.misaren.cleaner.lock.AppLockManager;
import com.misaren.cleaner.lock.bean.AppInfoBean;

import app.common.Logger;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ApplicationInfo appinfo;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // AppLockrAdapter attaches this only after restoring the checked state, so calls here come
        // from user taps, not rebinds.
        AppLockManager lockScope = AppLockManager.LockScope;
        String str = this.appinfo.packageName;
        lockScope.setAppLocked(str, z);
        Logger.logDebug("app_lock_adapter", new Object[]{this.appinfo.packageName + "    " + z});
    }

    /**
     * Only the ApplicationInfo is kept; it alone supplies the package name.
     */
    CheckedChangeListener(AppInfoBean appInfoBean, ApplicationInfo applicationInfo) {
        this.appinfo = applicationInfo;
    }
}
