/*
 * Runs a large-file scan screen. After the toolbar and status bar padding are set, onCreate gets a
 * BigFileViewModel and subscribes observers to its LiveData: the preview path, item lists,
 * per-category byte sizes and storage usage. It then requests storage access. The scan and
 * storage-info load start only once both storage permissions are held, either at once or when
 * EasyPermissions calls requestStorage again after a grant. Three cards get ClickListener
 * instances told apart by their first argument, and on destroy the shared CleanItemHolder's item
 * list is cleared.
 */
package com.misaren.cleank.ui.space.bigfiles;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import com.misaren.cleank.R;

import app.common.StatusBarHelper;
import app.state.ViewIds;
import app.ads.interstitial.ToolbarActivity;
import app.clean.wrap.filelist.BigFileViewModel;
import app.clean.wrap.filelist.CleanItemHolder;
import app.clean.wrap.filelist.DiscardListObserver;
import app.clean.wrap.filelist.EmptyListObserver;
import app.clean.wrap.filelist.MediaCountObserver;
import app.clean.wrap.filelist.UsageBarObserver;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

import pub.devrel.easypermissions.AfterPermissionGranted;

import pub.devrel.easypermissions.EasyPermissions;

import unnamed.ClickListener;
import unnamed.ObserverAdapter;
import unnamed.SizeObserver;

public final class CleanBigFilesActivity extends ToolbarActivity {
    public static final CleanBigFilesActivity.Companion Companion = new CleanBigFilesActivity.Companion(null);
    public BigFileViewModel viewModel;
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_big_files);
        Toolbar toolbar = (Toolbar) findCachedViewById(ViewIds.toolbar);
        String title = getString(R.string.clean_big_files);
        setupToolbar(toolbar, title);
        StatusBarHelper.applyStatusBarPadding(this, (ConstraintLayout) findCachedViewById(ViewIds.layout_top));
        // Must be assigned before requestStorage runs, since that method calls startScan and
        // loadStorageInfo on it.
        this.viewModel = ViewModelProviders.of(this).get(BigFileViewModel.class);
        TextView sizeView = (TextView) findCachedViewById(ViewIds.tv_big_file_sizes);
        // Initial text, shown before any scan result has been observed.
        sizeView.setText("0 B");
        // The same observer classes are reused with different int arguments for different LiveData
        // sources, and each receives this activity.
        viewModel.getPreviewPath().observe(this, new ObserverAdapter(1, this));
        viewModel.getAllItems().observe(this, new MediaCountObserver(this));
        viewModel.getAudioItems().observe(this, EmptyListObserver.INSTANCE);
        viewModel.getDocumentItems().observe(this, DiscardListObserver.INSTANCE);
        viewModel.getMediaBytes().observe(this, new SizeObserver(0, this));
        viewModel.getAudioBytes().observe(this, new SizeObserver(1, this));
        viewModel.getDocumentBytes().observe(this, new SizeObserver(2, this));
        viewModel.getScannedBytes().observe(this, new SizeObserver(3, this));
        viewModel.getUsedSpaceText().observe(this, new ObserverAdapter(2, this));
        viewModel.getFreeSpaceText().observe(this, new ObserverAdapter(0, this));
        viewModel.getUsedPercent().observe(this, new UsageBarObserver(this));
        // Called after every observer is registered, so results from the scan reach them.
        requestStorage();
        ((CardView) findCachedViewById(ViewIds.card_view_media)).setOnClickListener(new ClickListener(0, this));
        ((CardView) findCachedViewById(ViewIds.card_view_audio)).setOnClickListener(new ClickListener(1, this));
        ((CardView) findCachedViewById(ViewIds.card_view_document)).setOnClickListener(new ClickListener(2, this));
    }

    @Override
    public void onDestroy() {
        // Drops the item list held by the CleanItemHolder singleton so it does not outlive this
        // screen.
        CleanItemHolder.Companion.getInstance().items = null;
        super.onDestroy();
    }

    /** CleanBigFilesActivity.start(context), as Kotlin callers write it. */
    public static void start(Context context) {
        Companion.start(context);
    }

    /**
     * Static accessor that takes the activity as an argument instead of being an instance method.
     */
    public static final BigFileViewModel getViewModel(CleanBigFilesActivity activity) {
        return activity.viewModel;
    }

    // Runs again once the storage permissions are granted.
    @AfterPermissionGranted(123)
    private final void requestStorage() {
        // The request code 123 passed below matches the annotation's value, which is how
        // EasyPermissions finds this method to rerun after a grant.
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // Both permissions must be held; Arrays.copyOf passes a fresh copy of the array as the
        // varargs.
        if (EasyPermissions.hasPermissions(this, Arrays.copyOf(perms, perms.length))) {
            viewModel.startScan(this);
            viewModel.loadStorageInfo();
        } else {
            // Asks with the storage_request_tip rationale; until the grant arrives, no scan is
            // started.
            EasyPermissions.requestPermissions(this, getString(R.string.storage_request_tip), 123, Arrays.copyOf(perms, perms.length));
        }
    }

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A stored null still fails this check, so an id missing from the layout is looked up
        // again each time.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}

        public final void start(Context context) {
            // The empty Pair array means no intent extras.
            AnkoInternals.internalStartActivity(context, CleanBigFilesActivity.class, new Pair[0]);
        }
    }
}
