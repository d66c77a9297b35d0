/*
 * Drives the home screen. It inflates the layout and titles the toolbar, wires the clean view and
 * two buttons to HomeClickListener, and shows used and total external storage. If read-storage
 * permission is already held when the activity is created, it starts the view model's scan and
 * follows the running size and the finish signal through SizeObserver and ScanFinishedObserver. A
 * bus subscription to CleanFinishEvent refreshes the storage line and is handed to the view model.
 * View lookups go through a per-fragment id cache, which onDestroyView clears.
 */
package app.me;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.ads.interstitial.PermissionFragment;
import app.common.FileSizeFormatter;
import app.common.RxBus;
import app.common.StatusBarHelper;
import app.event.CleanFinishEvent;
import app.state.ViewIds;

import com.misaren.cleank.R;
import com.misaren.cleank.ui.clean.CleanScanActivity;
import com.misaren.cleank.widgets.CleanView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import androidx.lifecycle.ViewModel;
import pub.devrel.easypermissions.EasyPermissions;

import kotlin.jvm.internal.Intrinsics;

import permissions.host.PermissionHelper;

public final class HomeFragment extends PermissionFragment {
    public static final Factory companion = new Factory(null);
    /**
     * Maps view ids to views found under getView(). Entries stay until _$_clearFindViewByIdCache
     * runs, so the cache must be cleared when the view is destroyed.
     */
    public HashMap _$_findViewCache;
    /**
     * Bound to the looper of the thread that runs onActivityCreated; the view model posts size
     * updates through it.
     */
    public Handler handler;
    public HomeViewModel viewModel;

    public static final class Factory {
        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        public final HomeFragment create() {
            return new HomeFragment();
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for an id, or finds it under the root view and caches it. It returns
     * null when the fragment has no view, either before creation or after destruction.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public static final void access$requestStorage(HomeFragment fragment) {
        fragment.requestStorage();
    }

    /**
     * Marks this method to be run again by EasyPermissions after request code 123 is granted, so a
     * grant then goes down the scan-screen path.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(123)
    private final void requestStorage() {
        // Both write and read storage are needed; holding only one still leads to the request path
        // below.
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(requireContext(), (String[]) Arrays.copyOf(permissions, permissions.length))) {
            // The clean view is the transition's shared view only while the fragment is resumed;
            // otherwise null is passed. The clean view's state is then reset.
            CleanScanActivity.Companion.startWithTransition(isResumed() ? requireActivity() : requireActivity(), isResumed() ? (CleanView) _$_findCachedViewById(ViewIds.clean_view) : null);
            ((CleanView) _$_findCachedViewById(ViewIds.clean_view)).resetState();
            return;
        }
        String string = getString(R.string.storage_request_tip);
        String[] permissionsCopy = (String[]) Arrays.copyOf(permissions, permissions.length);
        int requestCode = 123;
        PermissionHelper<Fragment> helper = PermissionHelper.forFragment(this);
        // The storage tip is the rationale; the library's default rationale is used only if
        // getString returned null.
        String rationale = string == null ? helper.getContext().getString(pub.devrel.easypermissions.R.string.rationale_ask) : string;
        int theme = -1;
        // Two fixed resource ids supply the positive and negative button labels of the rationale
        // dialog.
        String positiveText = helper.getContext().getString(17039370);
        String negativeText = helper.getContext().getString(17039360);
        // Uses the same code 123 as the annotation above, so a grant brings control back into this
        // method.
        helper.requestOrShowRationale(rationale, positiveText, negativeText, theme, requestCode, permissionsCopy);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The view model is scoped to this fragment, so it and its disposables outlive a
        // configuration change.
        ViewModel model = androidx.lifecycle.ViewModelProviders.of((Fragment) this).get(HomeViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProviders.of(th\u2026omeViewModel::class.java)");
        this.viewModel = (HomeViewModel) model;
        // Created before the scan so that the onItemFound posts run on this thread.
        this.handler = new Handler(Looper.myLooper());
        ((CleanView) _$_findCachedViewById(ViewIds.clean_view)).setOnClickListener(new HomeClickListener(0, this));
        ((Button) _$_findCachedViewById(ViewIds.btn_app_manager)).setOnClickListener(new HomeClickListener(1, this));
        ((Button) _$_findCachedViewById(ViewIds.btn_fast)).setOnClickListener(new HomeClickListener(2, this));
        // Shows storage usage at once; it does nothing while read permission is missing.
        updateStorageUsage();
        // Only read permission is checked here, while requestStorage needs write as well. Without
        // it, no scan runs at start.
        if (EasyPermissions.hasPermissions(requireContext(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            HomeViewModel scanViewModel = this.viewModel;
            if (scanViewModel != null) {
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                Handler scanHandler = this.handler;
                if (scanHandler != null) {
                    // Size updates are posted through the handler on this thread, so none can
                    // arrive before the observers below are attached in this same call.
                    scanViewModel.startScan(context, scanHandler);
                    ((CleanView) _$_findCachedViewById(ViewIds.clean_view)).showProgress();
                    HomeViewModel sizeViewModel = this.viewModel;
                    if (sizeViewModel != null) {
                        // The observers are tied to the fragment's lifecycle, not to its view's
                        // lifecycle.
                        sizeViewModel.getSizeLiveData().observe(this, new SizeObserver(this));
                        HomeViewModel finishViewModel = this.viewModel;
                        if (finishViewModel != null) {
                            finishViewModel.getFinishedLiveData().observe(this, new ScanFinishedObserver(this));
                        } else {
                            // viewModel and handler were assigned earlier in this method, so these
                            // throws only enforce the non-null contract.
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("handler");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
        HomeViewModel busViewModel = this.viewModel;
        if (busViewModel != null) {
            // Refreshes the storage line each time a clean finishes.
            io.reactivex.disposables.Disposable subscribe = RxBus.register(CleanFinishEvent.class).subscribe(new io.reactivex.functions.Consumer() {
                @Override
                public void accept(Object event) {
                    // The view is gone once the fragment's view has been destroyed
                    if ((TextView) _$_findCachedViewById(ViewIds.tv_storage_used) != null) {
                        updateStorageUsage();
                    }
                }
            });
            Intrinsics.checkNotNullExpressionValue(subscribe, "RxBus.register(CleanFini\u2026      }\n                }");
            // The view model owns the subscription, so it lives as long as the view model does
            // rather than the view.
            busViewModel.addDisposable(subscribe);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A null inflater falls through to checkNotNullParameter, which throws.
        if (layoutInflater != null) {
            View view = layoutInflater.inflate(R.layout.home_fragment, viewGroup, false);
            // Pads the toolbar for the status bar before its title is set.
            StatusBarHelper.applyStatusBarPadding(view.getContext(), (Toolbar) view.findViewById(ViewIds.toolbar));
            Toolbar toolbar = (Toolbar) view.findViewById(ViewIds.toolbar);
            Intrinsics.checkNotNullExpressionValue(toolbar, "this.toolbar");
            toolbar.setTitle(getString(R.string.app_name));
            return view;
        }
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        throw null;
    }

    /**
     * Reads block counts for the external storage directory through StatFs and writes used/total,
     * both formatted, into the storage text; used is total minus available. Example: 1,000,000
     * blocks of 4096 bytes with 250,000 available gives a total of 4,096,000,000 bytes and
     * 3,072,000,000 used.
     */
    public final void updateStorageUsage() {
        long availableBytes;
        long totalBytes;
        if (EasyPermissions.hasPermissions(requireContext(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            try {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                Intrinsics.checkNotNullExpressionValue(externalStorageDirectory, "Environment.getExternalStorageDirectory()");
                StatFs statFs = new StatFs(externalStorageDirectory.getPath());
                // The long getters exist from API 18. Older versions widen the int values to long
                // before multiplying, so the product cannot overflow an int.
                if (Build.VERSION.SDK_INT >= 18) {
                    totalBytes = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
                    availableBytes = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
                } else {
                    long blockSize = (long) statFs.getBlockSize();
                    totalBytes = ((long) statFs.getBlockCount()) * blockSize;
                    availableBytes = blockSize * ((long) statFs.getAvailableBlocks());
                }
                String formatFileSize = FileSizeFormatter.formatFileSize(totalBytes);
                // Used comes first, then total, joined by a slash; the result fills the format
                // argument of storage_used.
                String usage = FileSizeFormatter.formatFileSize(totalBytes - availableBytes) + "/" + formatFileSize;
                TextView textView = (TextView) _$_findCachedViewById(ViewIds.tv_storage_used);
                Intrinsics.checkNotNullExpressionValue(textView, "tv_storage_used");
                textView.setText(getString(R.string.storage_used, usage));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.tv_storage_used);
                Intrinsics.checkNotNullExpressionValue(textView2, "tv_storage_used");
                textView2.setVisibility(8);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // hideScanning runs after super.onDestroyView but before the cache is cleared, so the
        // cached clean view is still found.
        super.onDestroyView();
        ((CleanView) _$_findCachedViewById(ViewIds.clean_view)).hideScanning();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onPause() {
        // The wave runs only while the fragment is resumed: it stops in onPause and starts in
        // onResume.
        super.onPause();
        ((CleanView) _$_findCachedViewById(ViewIds.clean_view)).hideWave();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((CleanView) _$_findCachedViewById(ViewIds.clean_view)).showWave();
    }
}
