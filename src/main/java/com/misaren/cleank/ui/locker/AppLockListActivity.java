package com.misaren.cleank.ui.locker;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.R;
import com.misaren.cleank.locker.AppLockAccessibilityService;
import com.misaren.cleank.locker.model.AppLockList;

import app.ads.interstitial.ToolbarActivity;
import app.lock.AppLockManager;
import app.lock.whitelist.WhitelistViewModel;
import app.state.ViewIds;
import ui.items.adapter.AdapterBuilder;
import ui.items.adapter.LayoutItemProvider;
import ui.items.adapter.MultiTypeAdapter;

import java.util.Iterator;

/**
 * The user apps, locked ones first and then by first letter; a checked app is locked. The first
 * use sets the pattern (LockerActivity), and while AppLockAccessibilityService is off the screen
 * asks for it.
 */
public final class AppLockListActivity extends ToolbarActivity {
    public MultiTypeAdapter adapter;
    /**
     * This records that the pattern screen was opened once. Coming back still without a pattern
     * then closes this screen instead of reopening that one in a loop.
     */
    private boolean patternAsked;
    private AlertDialog accessibilityDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppLockListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_check_list);
        setupToolbar((Toolbar) findViewById(ViewIds.toolbar), getString(R.string.app_locker));
        AdapterBuilder builder = MultiTypeAdapter.FACTORY.create();
        builder.register(new AppProvider());
        adapter = new MultiTypeAdapter(builder);
        RecyclerView recyclerView = findViewById(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        WhitelistViewModel viewModel = ViewModelProviders.of(this).get(WhitelistViewModel.class);
        viewModel.getWhitelist().observe(this, adapter::setItems);
        viewModel.loadWhitelist(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppLockManager.Companion.getInstance().password == null) {
            // No app can be locked before a pattern is set; leaving the pattern screen unset leaves this one.
            if (patternAsked) {
                finish();
            } else {
                patternAsked = true;
                LockerActivity.Companion.start(this, true);
            }
        } else if (!isServiceOn() && (accessibilityDialog == null || !accessibilityDialog.isShowing())) {
            accessibilityDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.accessibility_ask)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    private boolean isServiceOn() {
        // The setting is a colon-separated list of flattened component names, and null when no
        // service is enabled.
        String enabled = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        ComponentName service = new ComponentName(this, AppLockAccessibilityService.class);
        if (enabled != null) {
            for (String name : enabled.split(":")) {
                // Comparing ComponentName objects matches both the short ".Class" and the full
                // class-name forms. An entry that does not parse gives null and never matches.
                if (service.equals(ComponentName.unflattenFromString(name))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Locks the app or unlocks it, and keeps the row in step. */
    private void setLocked(AppHolder holder, boolean locked) {
        AppLockManager manager = AppLockManager.Companion.getInstance();
        String packageName = holder.item.app.packageName;
        if (locked) {
            manager.addPackage(packageName);
        } else {
            // Every entry for this package is deleted from storage and removed from the in-memory
            // list through the iterator. Removing through the iterator avoids a
            // ConcurrentModificationException.
            for (Iterator<AppLockList> it = manager.getLockedApps().iterator(); it.hasNext(); ) {
                AppLockList entry = it.next();
                if (packageName.equals(entry.getPackageName())) {
                    entry.delete();
                    it.remove();
                }
            }
        }
        // The item is replaced in the adapter's list as well, so a rebind shows the new state.
        // There is no notify, because the box already shows it.
        holder.item = new WhitelistViewModel.AppLockWrap(holder.item.app, locked);
        adapter.items.set(holder.getAdapterPosition(), holder.item);
    }

    static final class AppHolder extends RecyclerView.ViewHolder {
        WhitelistViewModel.AppLockWrap item;
        final ImageView ivIcon;
        final TextView tvName;
        final CheckBox cbSelected;

        AppHolder(View view) {
            super(view);
            ivIcon = view.findViewById(ViewIds.iv_icon);
            tvName = view.findViewById(ViewIds.tv_name);
            cbSelected = view.findViewById(R.id.cb_selected);
        }
    }

    private final class AppProvider extends LayoutItemProvider<WhitelistViewModel.AppLockWrap, AppHolder> {
        AppProvider() {
            super(WhitelistViewModel.AppLockWrap.class);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_app_check;
        }

        @Override
        public AppHolder createHolder(@NonNull View view) {
            AppHolder holder = new AppHolder(view);
            // Set once per holder. holder.item is read at click time, so a recycled holder acts on
            // the app it is bound to now.
            holder.cbSelected.setOnClickListener(v -> setLocked(holder, holder.cbSelected.isChecked()));
            return holder;
        }

        @Override
        public void bindItem(@NonNull AppHolder holder, @NonNull WhitelistViewModel.AppLockWrap data) {
            holder.item = data;
            holder.ivIcon.setImageDrawable(data.app.loadIcon(AppLockListActivity.this));
            holder.tvName.setText(data.app.name);
            // setChecked does not fire the click listener, so binding never locks or unlocks an
            // app.
            holder.cbSelected.setChecked(data.getNeedLock());
        }
    }
}
