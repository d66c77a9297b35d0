/*
 * Runs a storage scan with two matchers and publishes its progress. The size of each found item is
 * added to a running total, which is posted through the caller's handler into sizeLiveData.
 * finishedLiveData becomes true when the scan stream emits. The subscription is handed to the base
 * class through addDisposable.
 */
package app.me;

import android.content.Context;
import android.os.Handler;

import app.ads.interstitial.DisposableViewModel;
import app.clean.scan.matcher.CacheScanner;
import app.clean.scan.matcher.ExistingDirMatcher;
import app.clean.scan2.CleanListener;
import app.clean.scan2.ScanBuilder;
import app.imaging.TimeoutTransformer;

import com.misaren.clean.model.BaseItem;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class HomeViewModel extends DisposableViewModel {
    /**
     * Written on the scan thread as each item is found; reset to 0 in onFinish.
     */
    public long scannedBytes;
    /**
     * Holds the running total in bytes; it is set only from runnables posted through the handler.
     */
    public final MutableLiveData<Long> sizeLiveData = new MutableLiveData<>();
    /**
     * Set to true on each emission of the scan stream.
     */
    public final MutableLiveData<Boolean> finishedLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getFinishedLiveData() {
        return this.finishedLiveData;
    }

    public final MutableLiveData<Long> getSizeLiveData() {
        return this.sizeLiveData;
    }

    /**
     * Both arguments are required; a null context or handler throws before any scan is built.
     */
    public final void startScan(Context context, final Handler handler) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        } else if (handler != null) {
            // Both matchers are added to a new builder.
            ScanBuilder companion = ScanBuilder.Companion.create(context);
            companion.addMatcher(new ExistingDirMatcher());
            companion.addMatcher(new CacheScanner());
            companion.callback = new CleanListener() {
                @Override
                public void onFinish() {
                    // Resets the total so a later scan starts from zero. The value already in
                    // sizeLiveData is left unchanged, and ScanFinishedObserver reads it.
                    HomeViewModel.this.scannedBytes = 0L;
                }

                @Override
                public void onItemFound(BaseItem baseItem) {
                    if (baseItem != null) {
                        // Example: items of 300 and 500 bytes post totals of 300, then 800.
                        HomeViewModel.this.scannedBytes += baseItem.getSize();
                        final long total = HomeViewModel.this.scannedBytes;
                        // Posting takes the total off the scan thread, as it stands when the item
                        // is found.
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                HomeViewModel.this.getSizeLiveData().setValue(Long.valueOf(total));
                            }
                        });
                        return;
                    }
                    Intrinsics.checkNotNullParameter(baseItem, "item");
                    throw null;
                }

                @Override
                public void onStart() {
                }
            };
            // The built scan stream is composed with TimeoutTransformer(2000L), and each result it
            // emits marks the scan as finished.
            io.reactivex.disposables.Disposable disposable = companion.build().compose(new TimeoutTransformer(2000L)).subscribe(new io.reactivex.functions.Consumer() {
                @Override
                public void accept(Object result) {
                    HomeViewModel.this.getFinishedLiveData().setValue(Boolean.valueOf(true));
                }
            });
            Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
            addDisposable(disposable);
        } else {
            Intrinsics.checkNotNullParameter(handler, "handler");
            throw null;
        }
    }
}
