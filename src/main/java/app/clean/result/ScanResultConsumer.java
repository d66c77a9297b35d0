/*
 * Handles each item the scan reports. It counts the item, adds its size to the running total shown
 * in the clean view, and, for directories or every hundredth item, sends the path on to the path
 * list after a delay. The delayed work is registered with the activity's view model through
 * addDisposable.
 */
package app.clean.result;

import kotlin.jvm.internal.Intrinsics;

import com.misaren.clean.model.BaseItem;
import com.misaren.clean.model.DirItem;
import com.misaren.cleank.ui.clean.CleanScanActivity;
import com.misaren.cleank.widgets.CleanView;

import java.util.concurrent.TimeUnit;

import app.ads.interstitial.DisposableViewModel;
import app.state.ViewIds;
import ui.items.adapter.ItemListAdapter;

public final class ScanResultConsumer implements androidx.lifecycle.Observer<BaseItem> {
    public final CleanScanActivity activity;

    public ScanResultConsumer(CleanScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(BaseItem item) {
        // scanCount is also what the count text and the every-hundredth check read, so it is
        // incremented first.
        activity.scanCount++;
        if (item.getSize() > 0) {
            // startTime holds the running byte total here; items of size zero leave it and the
            // view unchanged.
            activity.startTime += item.getSize();
            ((CleanView) activity.findViewCached(ViewIds.clean_view)).setSize(activity.startTime);
        }
        // Thins the path list: directories always show, and other items only when the count
        // reaches a multiple of 100, such as the 100th and 200th.
        if (item instanceof DirItem || (activity.scanCount % 100 == 0)) {
            ItemListAdapter pathAdapter = activity.pathAdapter;
            Integer itemCount = pathAdapter != null ? pathAdapter.getItemCount() : null;
            if (itemCount == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The delay is 100 ms per row already listed, so paths appear spaced out. With 8 rows,
            // the item waits 800 ms before ScanItemConsumer runs on the main thread.
            io.reactivex.disposables.Disposable disposable = io.reactivex.Flowable.just(item)
                    .delay(itemCount.intValue() * 100L, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ScanItemConsumer<>(this));
            DisposableViewModel disposableViewModel = activity.viewModel;
            if (disposableViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Intrinsics.checkNotNullExpressionValue(disposable, "d");
            disposableViewModel.addDisposable(disposable);
        }
    }
}
