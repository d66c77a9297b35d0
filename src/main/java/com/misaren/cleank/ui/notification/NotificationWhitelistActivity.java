package com.misaren.cleank.ui.notification;

import android.content.Context;
import android.os.Bundle;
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
import com.misaren.cleank.notification.model.NotificationWhitelist;

import app.ads.interstitial.ToolbarActivity;
import app.notification.WhitelistViewModel;
import app.notification2.NotificationWhitelistManager;
import app.state.ViewIds;
import ui.items.adapter.AdapterBuilder;
import ui.items.adapter.LayoutItemProvider;
import ui.items.adapter.MultiTypeAdapter;

import java.util.Iterator;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * The user apps, whitelisted ones first and then by first letter; a checked app's notifications
 * are left alone by CleanNotificationListenerService.
 */
public final class NotificationWhitelistActivity extends ToolbarActivity {
    /**
     * Shared instance, so callers open this screen with
     * NotificationWhitelistActivity.launcher.start(context) and never build the intent themselves.
     */
    public static final Launcher launcher = new Launcher();
    public MultiTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_check_list);
        setupToolbar((Toolbar) findViewById(ViewIds.toolbar), getString(R.string.notification_whitelist));
        AdapterBuilder builder = MultiTypeAdapter.FACTORY.create();
        builder.register(new AppProvider());
        adapter = new MultiTypeAdapter(builder);
        RecyclerView recyclerView = findViewById(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        WhitelistViewModel viewModel = ViewModelProviders.of(this).get(WhitelistViewModel.class);
        // Each list the view model publishes replaces the adapter's items. Observing with this
        // activity stops the updates once it is destroyed.
        viewModel.getWrappers().observe(this, adapter::setItems);
        viewModel.loadWhitelist(this);
    }

    /** Adds the app to the whitelist or takes it off, and keeps the row in step. */
    private void setWhite(AppHolder holder, boolean white) {
        NotificationWhitelistManager manager = NotificationWhitelistManager.Companion.getInstance();
        String packageName = holder.item.app.packageName;
        if (white) {
            manager.addPackage(packageName);
        } else {
            // Every entry with this package is deleted and taken out of the list getWhitelist
            // returns, so duplicate entries go too.
            for (Iterator<NotificationWhitelist> it = manager.getWhitelist().iterator(); it.hasNext(); ) {
                NotificationWhitelist entry = it.next();
                if (packageName.equals(entry.getPackageName())) {
                    entry.delete();
                    it.remove();
                }
            }
        }
        // A new WhitelistWrap replaces the old one in the holder and in the adapter's list at the
        // same position. A later rebind then shows the new state and doesn't reset the checkbox.
        holder.item = new WhitelistViewModel.WhitelistWrap(holder.item.app, white);
        adapter.items.set(holder.getAdapterPosition(), holder.item);
    }

    static final class AppHolder extends RecyclerView.ViewHolder {
        WhitelistViewModel.WhitelistWrap item;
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

    private final class AppProvider extends LayoutItemProvider<WhitelistViewModel.WhitelistWrap, AppHolder> {
        AppProvider() {
            super(WhitelistViewModel.WhitelistWrap.class);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_app_check;
        }

        @Override
        public AppHolder createHolder(@NonNull View view) {
            AppHolder holder = new AppHolder(view);
            // The listener is set once per holder and reads holder.item only at click time, so it
            // acts on whichever app was bound last. By then the click has already toggled
            // isChecked to the new state.
            holder.cbSelected.setOnClickListener(v -> setWhite(holder, holder.cbSelected.isChecked()));
            return holder;
        }

        @Override
        public void bindItem(@NonNull AppHolder holder, @NonNull WhitelistViewModel.WhitelistWrap data) {
            // setWhite reads holder.item, so it has to be set before any click on this row.
            holder.item = data;
            holder.ivIcon.setImageDrawable(data.app.loadIcon(NotificationWhitelistActivity.this));
            holder.tvName.setText(data.app.name);
            holder.cbSelected.setChecked(data.isWhite());
        }
    }

    public static final class Launcher {
        public final void start(Context context) {
            AnkoInternals.internalStartActivity(context, NotificationWhitelistActivity.class, new Pair[0]);
        }
    }
}
