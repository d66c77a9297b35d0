package com.misaren.cleank.ui.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.R;
import com.misaren.cleank.notification.model.NotificationModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ads.interstitial.ToolbarActivity;
import app.notification.NotificationClearClickListener;
import app.notification.NotificationCountObserver;
import app.notification.NotificationListObserver;
import app.notification.NotificationManagerViewModel;
import app.notification.NotificationRefreshListener;
import app.notification.SelectAllAction;
import app.notification.SelectAllObserver;
import app.notification.SelectAllStateAction;
import app.state.ViewIds;
import ui.items.adapter.AdapterBuilder;
import ui.items.adapter.LayoutItemProvider;
import ui.items.adapter.MultiTypeAdapter;


/**
 * The notifications CleanNotificationListenerService held back, newest first, under a header with
 * their count and a select-all box; "clean" deletes the checked ones, pulling up loads the next
 * page. Asks for notification access while it is not granted.
 */
public final class NotificationManagerActivity extends ToolbarActivity {
    public MultiTypeAdapter adapter;
    public NotificationManagerViewModel viewModel;
    public SmartRefreshLayout refreshLayout;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotificationManagerActivity.class));
    }

    public static NotificationManagerViewModel accessViewModel(NotificationManagerActivity activity) {
        return activity.viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_manager);
        setupToolbar((Toolbar) findCachedViewById(ViewIds.toolbar), getString(R.string.notification_manager));
        // Created first, because the listeners below reach it through accessViewModel.
        viewModel = ViewModelProviders.of(this).get(NotificationManagerViewModel.class);

        AdapterBuilder builder = MultiTypeAdapter.FACTORY.create();
        builder.register(new HeaderProvider());
        builder.register(new ItemProvider());
        // Position 0 is always the header; rows start selected, so it starts checked.
        builder.addItem(new NotificationManagerViewModel.HeaderItem(0, true));
        adapter = new MultiTypeAdapter(builder);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout = (SmartRefreshLayout) findCachedViewById(R.id.pull_to_refresh);
        // Pulling up loads the next page instead of refreshing.
        refreshLayout.setOnLoadMoreListener(new NotificationRefreshListener(this));
        findCachedViewById(ViewIds.btn_clean).setOnClickListener(new NotificationClearClickListener(this));

        // Observers go on before the first load, so its results and count reach the list.
        viewModel.getNotifications().observe(this, new NotificationListObserver<>(this));
        viewModel.getCount().observe(this, new NotificationCountObserver<>(this));
        viewModel.getAllSelected().observe(this, new SelectAllObserver<>(this));
        viewModel.loadNotifications();
        viewModel.refreshCount();

        // Notification access is granted when our package is among the enabled listeners. The
        // question comes again on every onCreate, rotation included.
        if (!NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.notification_access_ask)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    public static final class HeaderHolder extends RecyclerView.ViewHolder {
        public final TextView tvCount;
        public final CheckBox cbSelected;

        public HeaderHolder(View view) {
            super(view);
            tvCount = view.findViewById(ViewIds.tv_count);
            cbSelected = view.findViewById(R.id.cb_selected);
        }

        public final CheckBox getCbSelected() {
            return cbSelected;
        }
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public NotificationModel item;
        public final ImageView ivIcon;
        public final TextView tvTitle;
        public final TextView tvContent;
        public final TextView tvTime;
        public final CheckBox cbSelected;

        public ItemHolder(View view) {
            super(view);
            ivIcon = view.findViewById(ViewIds.iv_icon);
            tvTitle = view.findViewById(ViewIds.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
            cbSelected = view.findViewById(R.id.cb_selected);
        }
    }

    /** The header's box selects or unselects every row. */
    public static final class HeaderCheckListener implements View.OnClickListener {
        public final NotificationManagerActivity outer;

        public HeaderCheckListener(NotificationManagerActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(View view) {
            boolean checked = ((CheckBox) view).isChecked();
            ((NotificationManagerViewModel.HeaderItem) outer.adapter.items.get(0)).setAllSelected(checked);
            // The header flag is set first; this call then applies the choice to the rows.
            new SelectAllAction(this).invoke(checked);
        }
    }

    /** A row's box selects that notification; the header's box follows. */
    public static final class ItemCheckListener implements View.OnClickListener {
        public final NotificationManagerActivity outer;
        public final ItemHolder holder;

        public ItemCheckListener(NotificationManagerActivity outer, ItemHolder holder) {
            this.outer = outer;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // holder.item is set in bindItem, so the click applies to the row currently bound.
            holder.item.setSelected(((CheckBox) view).isChecked());
            // Recomputes the header's box from the rows.
            new SelectAllStateAction(this).invoke();
        }
    }

    private final class HeaderProvider extends LayoutItemProvider<NotificationManagerViewModel.HeaderItem, HeaderHolder> {
        HeaderProvider() {
            super(NotificationManagerViewModel.HeaderItem.class);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_notification_header;
        }

        @Override
        public HeaderHolder createHolder(@NonNull View view) {
            HeaderHolder holder = new HeaderHolder(view);
            // One listener per holder; it reads the box's state at click time.
            holder.cbSelected.setOnClickListener(new HeaderCheckListener(NotificationManagerActivity.this));
            return holder;
        }

        @Override
        public void bindItem(@NonNull HeaderHolder holder, @NonNull NotificationManagerViewModel.HeaderItem data) {
            holder.tvCount.setText(getString(R.string.notification_manager_count, data.count));
            // setChecked does not fire the click listener, so binding never changes the selection.
            holder.cbSelected.setChecked(data.allSelected);
        }
    }

    private final class ItemProvider extends LayoutItemProvider<NotificationModel, ItemHolder> {
        ItemProvider() {
            super(NotificationModel.class);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_notification;
        }

        @Override
        public ItemHolder createHolder(@NonNull View view) {
            ItemHolder holder = new ItemHolder(view);
            holder.cbSelected.setOnClickListener(new ItemCheckListener(NotificationManagerActivity.this, holder));
            return holder;
        }

        @Override
        public void bindItem(@NonNull ItemHolder holder, @NonNull NotificationModel data) {
            holder.item = data;
            holder.ivIcon.setImageDrawable(data.icon(NotificationManagerActivity.this));
            holder.tvTitle.setText(data.getTitle());
            holder.tvContent.setText(data.getText());
            // getTime is in milliseconds since the epoch; both date and time are shown.
            holder.tvTime.setText(DateUtils.formatDateTime(NotificationManagerActivity.this, data.getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
            holder.cbSelected.setChecked(data.getSelected());
        }
    }
}
