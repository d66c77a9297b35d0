/*
 * Binds each AppInfoBean row of the app list. It looks up the package's ApplicationInfo, shows its
 * label and icon, and attaches click handlers. A non-system app gets a visible button that opens
 * an uninstall confirmation through UninstallClickListener, while a system app's button is hidden.
 * Tapping the whole row opens the system details screen through AppDetailsClickListener. Both
 * listeners reach the host activity and context through the static accessors at the bottom of the
 * class.
 */
package com.misaren.cleaner.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.common.Logger;
import com.misaren.cleaner.base.BaseActivity;
import com.misaren.cleaner.lock.bean.AppInfoBean;
import com.misaren.cleaner.utils.AppUtil;
import com.misaren.cleank.R;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 功能描述: 应用列表
 */
public final class AppManagerAdapter
        extends BaseQuickAdapter<AppInfoBean, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * Created in the constructor; the first getValue calls the activity's getPackageManager and
     * caches the result for later binds.
     */
    private Lazy packageManagerHolder;
    private BaseActivity activity;

    private PackageManager getPackageManager(){
        return (PackageManager) packageManagerHolder.getValue();
    }

    @Override
    protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final AppInfoBean item) {
        final ImageView iconView = helper.getView(R.id.app_icon);
        final TextView btnView = helper.getView(R.id.btn);
        // The checkbox is hidden in every row that has one.
        CheckBox switchView = helper.getView(R.id.switch_compat);
        if (switchView != null) {
            switchView.setVisibility(View.GONE);
        }
        if (item != null) {
            try {
                // For a package that is not installed, this throws, and the catch below leaves the
                // row's name, icon and listeners un-updated.
                final ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(item.getPackageName(), 0);
                final CharSequence label = applicationInfo.loadLabel(getPackageManager());
                final Drawable icon = applicationInfo.loadIcon(getPackageManager());
                // Apps that AppUtil.isSystemApp reports as system apps take the else branch, where
                // the button is hidden.
                if (!AppUtil.isSystemApp(applicationInfo)) {
                    if (btnView != null) {
                        btnView.setVisibility(View.VISIBLE);
                    }
                    if (btnView != null) {
                        // The label is passed so that the confirmation dialog can name the app.
                        btnView.setOnClickListener(new UninstallClickListener(label, this, btnView, item, helper, iconView));
                    }
                } else {
                    //不是第三方应用就隐藏删除
                    if (btnView != null) {
                        btnView.setVisibility(View.GONE);
                    }
                }
                helper.setText(R.id.app_name, label);
                if (icon != null && iconView != null) {
                    // Glide.with(activity) ties the icon load to the host activity's lifecycle.
                    Glide.with(activity).load(icon).into(iconView);
                }
                View itemView = helper.itemView;
                if (itemView != null){
                    // The row click opens app details, separately from the button's uninstall
                    // click.
                    itemView.setOnClickListener(new AppDetailsClickListener(applicationInfo, this, btnView, item, helper, iconView));
                }
            } catch (Exception e) {
                // Any failure during binding is only logged, so the list keeps drawing the other
                // rows.
                Logger.logDebug("adapter", e);
            }
        }
    }

    /**
     * Rows use the given layout; the host activity starts the uninstall and details screens.
     */
    protected AppManagerAdapter(BaseActivity activity, int layoutResId){
        super(layoutResId);
        this.activity = activity;
        // mContext is set to the activity, so getAppContext returns the same object as
        // getHostActivity.
        this.mContext = activity;
        this.packageManagerHolder = LazyKt.lazy(activity::getPackageManager);
    }

    /**
     * Static accessors let the listener classes in this package reach the private activity and the
     * context.
     */
    public static final BaseActivity getHostActivity(AppManagerAdapter $this) {
        return $this.activity;
    }

    public static final Context getAppContext(AppManagerAdapter $this) {
        return ($this).mContext;
    }
}
