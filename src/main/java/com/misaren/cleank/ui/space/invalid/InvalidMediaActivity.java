/*
 * Lists invalid media files found by an InvalidViewModel scan and deletes them on request.
 * onCreate shows a loading StateView and registers three observers: one for the item list, one for
 * a delete-finished flag and one for a single deleted item. It then builds a MultiTypeAdapter with
 * one ItemAdapter provider for CleanFileWrap rows and, last, asks for storage access; scanItems
 * runs only with both storage permissions. The list observer switches the StateView between empty
 * and content and fills the adapter, while the deleted-item observer removes the matching row.
 * Each row's checkbox writes user changes into the wrapped item's selected flag.
 */
package com.misaren.cleank.ui.space.invalid;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nukc.stateview.StateView;
import com.misaren.cleank.R;

import app.state.ViewIds;
import app.ads.interstitial.ToolbarActivity;
import app.clean.wrap.CleanFileWrap;
import app.viewmodel.invalid.InvalidViewModel;
import ui.items.adapter.AdapterBuilder;
import ui.items.adapter.ItemListAdapter;
import ui.items.adapter.MultiTypeAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

import pub.devrel.easypermissions.AfterPermissionGranted;

import pub.devrel.easypermissions.EasyPermissions;

public final class InvalidMediaActivity extends ToolbarActivity {
    public static final InvalidMediaActivity.Companion Companion = new InvalidMediaActivity.Companion(null);

    /** InvalidMediaActivity.start(context), as Kotlin callers write it. */
    public static void start(Context context) {
        Companion.start(context);
    }
    public InvalidViewModel viewModel;
    /**
     * Created on the looper of the thread running onCreate, and handed to removeInvalidItems.
     */
    public Handler handler;
    public MultiTypeAdapter adapter;
    public HashMap viewCache;
    /**
     * Built with CleanFileWrap.class, the type that ItemAdapter.bindItem casts each row's data to.
     */
    public final ItemAdapter itemProvider = new ItemAdapter(CleanFileWrap.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invalid_media);
        Toolbar toolbar = (Toolbar) findCachedViewById(ViewIds.toolbar);
        String title = getString(R.string.invalid_media);
        setupToolbar(toolbar, title);
        ((StateView) findCachedViewById(ViewIds.state_view)).setEmptyResource(R.layout.view_invalid_media_empty);
        ((StateView) findCachedViewById(ViewIds.state_view)).showLoading();
        // onCreate runs on the main thread, so myLooper here is the main looper.
        handler = new Handler(Looper.myLooper());
        this.viewModel = ViewModelProviders.of(this).get(InvalidViewModel.class);
        viewModel.getItems().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                List list = (List) value;
                // A null list and an empty one both show the empty layout set by setEmptyResource
                // above.
                if (list == null || list.isEmpty()) {
                    ((StateView) InvalidMediaActivity.this.findCachedViewById(ViewIds.state_view)).showEmpty();
                } else {
                    ((StateView) InvalidMediaActivity.this.findCachedViewById(ViewIds.state_view)).showContent();
                    // Read through the activity field because the adapter is built after this
                    // observer is registered; the null check skips the update if it is not yet
                    // set.
                    ItemListAdapter listAdapter = InvalidMediaActivity.this.adapter;
                    if (listAdapter != null) {
                        listAdapter.setItems(list);
                    }
                }
            }
        });
        viewModel.getDeleteFinished().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                Boolean finished = (Boolean) value;
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast toast = Toast.makeText(InvalidMediaActivity.this, R.string.delete_failed, 0);
                toast.show();
            }
        });
        viewModel.getDeleteItem().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                CleanFileWrap item = (CleanFileWrap) value;
                ItemListAdapter listAdapter = InvalidMediaActivity.this.adapter;
                int index;
                // A labelled block: break found leaves it with index at the first element equal to
                // item, and falling through sets -1 when the adapter, its items or a match is
                // missing. Example: items [a, b, c] with b deleted give index 1, so removeItem(1)
                // runs.
                found: {
                    if (listAdapter != null) {
                        Iterable items = listAdapter.items;
                        if (items != null) {
                            index = 0;
                            for (Object element : items) {
                                int next = index + 1;
                                // index goes negative only if the counter overflows past
                                // Integer.MAX_VALUE, which throwIndexOverflow reports.
                                if (index < 0) {
                                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                // Objects.equals also matches when both values are null.
                                if (Objects.equals(item, element)) {
                                    break found;
                                }
                                index = next;
                            }
                        }
                    }
                    index = -1;
                }
                if (index > -1) {
                    ItemListAdapter currentAdapter = InvalidMediaActivity.this.adapter;
                    if (currentAdapter != null) {
                        currentAdapter.removeItem(index);
                    }
                }
            }
        });
        // The provider is registered on the builder before the MultiTypeAdapter is built from it.
        AdapterBuilder builder = MultiTypeAdapter.FACTORY.create();
        builder.register(itemProvider);
        this.adapter = new MultiTypeAdapter(builder);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.recycler_view);
        recyclerView.setAdapter(this.adapter);
        RecyclerView layoutTarget = (RecyclerView) findCachedViewById(ViewIds.recycler_view);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        layoutTarget.setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((Button) findCachedViewById(ViewIds.btn_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Deletion starts only once the item LiveData holds a value, which an empty list
                // also satisfies.
                if (InvalidMediaActivity.this.viewModel.getItems().getValue() != null) {
                    InvalidMediaActivity activity = InvalidMediaActivity.this;
                    // Passes the handler created in onCreate on the main looper.
                    activity.viewModel.removeInvalidItems(activity, activity.handler);
                }
            }
        });
        // Runs last, so the adapter and the observers exist before scanItems can deliver results.
        requestStorage();
    }

    // Runs again once the storage permissions are granted.
    @AfterPermissionGranted(123)
    private final void requestStorage() {
        // Uses the same request code 123 as the annotation, so EasyPermissions reruns this method
        // after the grant and scanItems then starts.
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, Arrays.copyOf(perms, perms.length))) {
            viewModel.scanItems(this);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.storage_request_tip), 123, Arrays.copyOf(perms, perms.length));
        }
    }

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A stored null still fails this check, so missing ids are looked up again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Row holder; item is set by ItemAdapter.bindItem and read when the checkbox changes.
     */
    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public CleanFileWrap item;
        public final TextView tvName;
        public final TextView tvPath;
        public final TextView tvType;
        public final CheckBox cbSelected;

        public ItemHolder(View view, Function1<? super CleanFileWrap, Unit> onCheckedChange) {
            super(view);
            // Looked up once per holder in the row view, so binding a recycled row only sets text
            // and the checked state.
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPath = (TextView) view.findViewById(R.id.tv_path);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            cbSelected = (CheckBox) view.findViewById(R.id.cb_selected);
            cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only react to changes made by the user.
                    if (!buttonView.isPressed()) {
                        // bindItem's setChecked also fires this listener, and the press check
                        // keeps those programmatic calls from invoking onCheckedChange.
                        return;
                    }
                    CleanFileWrap current = InvalidMediaActivity.ItemHolder.this.item;
                    // item stays null until the holder is first bound.
                    if (current != null) {
                        current.selected = isChecked;
                        onCheckedChange.invoke(current);
                    }
                }
            });
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}

        public final void start(Context context) {
            // The empty Pair array means no intent extras.
            AnkoInternals.internalStartActivity(context, InvalidMediaActivity.class, new Pair[0]);
        }
    }
}
