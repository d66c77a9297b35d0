/*
 * Binds installed-app entries to list rows, showing each app's name and icon. Depending on mode, a
 * row either opens the system app details screen when tapped or shows a lock toggle. Each bind
 * first resets the recycled row, then fills it from the package's ApplicationInfo. Only after that
 * does it attach a CheckedChangeListener, so that only user toggles change lock state. The
 * PackageManager is obtained lazily through PackageManagerProvider.
 */
package com.misaren.cleaner.lock.adapter;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misaren.cleaner.MyApp;
import com.misaren.cleaner.lock.bean.AppInfoBean;
import com.misaren.cleank.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import app.common.Logger;

public final class AppLockrAdapter extends BaseQuickAdapter<AppInfoBean, BaseViewHolder> {

    /**
     * A Kotlin Lazy over PackageManagerProvider: the first getPackageManager call fetches the
     * PackageManager from the application instance, and every later bind reuses it.
     */
    private final Lazy packageManager;

    /**
     * Selects row behaviour in convert: 0 gives tappable rows without a toggle, 1 gives rows with
     * a visible lock toggle and no tap action.
     */
    private final int mode;

    public AppLockrAdapter(int layoutResId,int mode) {
        super(layoutResId);
        this.mode = mode;
        packageManager = LazyKt.lazy(PackageManagerProvider.INSTANCE);
    }

    @Override
    protected void convert(final BaseViewHolder helper,final AppInfoBean item) {
        final ImageView appIcon = helper.getView(R.id.app_icon);
        final CheckBox switchCompat = helper.getView(R.id.switch_compat);

        final TextView appDesc = helper.getView(R.id.app_desc);

        // The description is cleared and hidden on every bind, and nothing later in convert shows
        // it again.
        appDesc.setText("");
        appDesc.setVisibility(View.GONE);

        switch (mode) {
            case 0:
                switchCompat.setVisibility(View.GONE);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the system details screen for this row's package, addressed by a
                        // Uri with scheme "package" and the package name as its body.
                        Intent appInfo = new Intent();
                        appInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appInfo.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        appInfo.setData(Uri.fromParts("package", item == null ?  null : item.getPackageName(), null));
                        mContext.startActivity(appInfo);
                    }
                });
                break;

            case 1:
                switchCompat.setVisibility(View.VISIBLE);
                // Rows in this mode react only through the checkbox, so a tap on the row does
                // nothing.
                helper.itemView.setOnClickListener(EmptyClickListener.INSTANCE);
                break;
        }


        // Reset what a recycled row carries, so a failed lookup below leaves no previous app's state.
        if (item != null) {
            helper.setText(R.id.app_name, item.getAppName());
        }
        if (switchCompat != null) {
            // Swapping in the no-op listener before setChecked stops the reset from firing a
            // previous item's CheckedChangeListener and writing that package's lock state.
            switchCompat.setOnCheckedChangeListener(EmptyCheckedChangeListener.INSTANCE);
            switchCompat.setChecked(item != null && item.isLocked());
        }
        if (appIcon != null) {
            // Cancels any pending Glide load into this recycled view and clears its image, so an
            // earlier item's icon cannot appear late.
            Glide.with(MyApp.Companion.getInstance()).clear(appIcon);
        }

        try {
            if(item != null) {
                // Throws when the package is no longer installed; the catch then leaves the row
                // with its reset name, no icon and an inert toggle.
                ApplicationInfo appInfo = getPackageManager().getApplicationInfo(item.getPackageName(),0);
                Drawable icon = appInfo.loadIcon(getPackageManager());
                if (switchCompat != null) {
                    // Detach the listener so restoring the checked state does not report a change
                    switchCompat.setOnCheckedChangeListener(EmptyCheckedChangeListener.INSTANCE);
                    switchCompat.setChecked(item.isLocked());
                    // From here on, user toggles reach CheckedChangeListener with the
                    // ApplicationInfo resolved above.
                    switchCompat.setOnCheckedChangeListener(new CheckedChangeListener(item, appInfo));
                }
                helper.setText(R.id.app_name, item.getAppName());
                if (icon != null && appIcon != null) {
                    // Glide is bound to the application context, so the load follows the app's
                    // lifecycle rather than an activity's.
                    Glide.with(MyApp.Companion.getInstance()).load(icon).into(appIcon);
                }
            }
        }catch (Exception e){
            // Logged at debug level and swallowed, so one missing package only blanks its own row.
            Logger.logDebug("app_lock_adapter",e);
        }


    }

    private PackageManager getPackageManager(){
        // The cast is needed because the field holds a raw Lazy.
        return (PackageManager) packageManager.getValue();
    }




}
