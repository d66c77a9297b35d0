/*
 * Opens the system app-details settings screen for one app-list row when that row is tapped.
 * AppManagerAdapter.convert creates one instance per bound row, passing the row's ApplicationInfo,
 * and the screen is launched from the adapter's host activity.
 */
package com.misaren.cleaner.adapter;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misaren.cleaner.lock.bean.AppInfoBean;

final class AppDetailsClickListener implements View.OnClickListener {

        final ApplicationInfo applicationInfo;
        final AppManagerAdapter adapter;
        final TextView button;
        final com.chad.library.adapter.base.BaseViewHolder holder;

        @Override
        public final void onClick(View it) {
            // Logs the holder's current layout position when the row is clicked.
            app.common.Logger.logDebug("jh", new Object[]{"layoutPosition " + holder.getLayoutPosition()});
            Intent intent = new Intent();
            // The NEW_TASK flag lets the settings screen start as a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Builds a "package:<name>" Uri, which the details-settings action uses to choose the
            // app.
            Uri uri = Uri.fromParts("package", applicationInfo.packageName, null);
            intent.setData(uri);
            // Goes through the adapter's static accessor because the activity field is private.
            AppManagerAdapter.getHostActivity(adapter).startActivity(intent);
        }

    AppDetailsClickListener(ApplicationInfo applicationInfo, AppManagerAdapter adapter,
                            TextView button, AppInfoBean appInfo, com.chad.library.adapter.base.BaseViewHolder holder, ImageView iconView) {
        this.applicationInfo = applicationInfo;
        this.adapter = adapter;
        this.button = button;
        this.holder = holder;
        this.iconView = iconView;
    }

    final ImageView iconView;
}
