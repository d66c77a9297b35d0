/*
 * Shows a confirmation popup before uninstalling the app of an app-list row.
 * AppManagerAdapter.convert attaches one instance to each non-system app's button, passing the app
 * label for the message and the AppInfoBean for the package name. Confirming calls
 * AppUtil.uninstallApp from the adapter's host activity. The cancel option does nothing more than
 * close the dialog.
 */
package com.misaren.cleaner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.misaren.cleaner.lock.bean.AppInfoBean;
import com.misaren.cleaner.utils.AppUtil;

final class UninstallClickListener implements View.OnClickListener {

        final CharSequence label;
        final AppManagerAdapter adapter;
        final TextView button;
        final AppInfoBean appInfo;

        @Override
        public final void onClick(View it) {
            // The adapter's context is its host activity, so the popup appears on that activity.
            XPopup.Builder _context = new XPopup.Builder(AppManagerAdapter.getAppContext(adapter));

            // Attaches a callback that logs when the popup is created and shown.
            _context.setPopupCallback(new UninstallPopupListener());
            // The buttons are labelled cancel first, then confirm. The listener for the cancel
            // option is null, and the final false argument is passed through to XPopup's
            // asConfirm.
            _context.asConfirm("卸载提示",
                    "确定要卸载 " + label + " 吗？", "再想想", "卸载",
                    new OnConfirmListener() {
                        @Override
                        public final void onConfirm() {
                            // The package name is read from the bean when the user confirms, not
                            // when the listener is built.
                            AppUtil.uninstallApp(AppManagerAdapter.getHostActivity(adapter), appInfo.getPackageName());
                        }
                    }, (OnCancelListener) null, false).show();
        }

    UninstallClickListener(CharSequence label, AppManagerAdapter adapter,
                           TextView button, AppInfoBean appInfo, com.chad.library.adapter.base.BaseViewHolder holder, ImageView iconView) {
            this.label = label;
            this.adapter = adapter;
            this.button = button;
            this.appInfo = appInfo;
            this.iconView = iconView;
    }

    final ImageView iconView;
}
