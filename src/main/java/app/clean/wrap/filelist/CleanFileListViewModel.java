/*
 * Deletes the selected file wraps off the main thread and reports each removal back through
 * LiveData. deleteFiles emits the whole list once. FileDeleteCallback deletes each selected item
 * through Cleaner on the io scheduler and posts a FileDeleteTask to the caller's Handler, and each
 * task later sets removedItem. The subscription is registered with addDisposable, and
 * FileCleanLogger logs the success case.
 */
package app.clean.wrap.filelist;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;

import app.common.AppContext;
import app.common.Logger;
import app.clean.scan2.Cleaner;
import app.ads.interstitial.DisposableViewModel;
import app.clean.wrap.CleanFileWrap;

import java.util.List;

import androidx.lifecycle.MutableLiveData;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CleanFileListViewModel extends DisposableViewModel {
    /**
     * Set to true by the error consumer of deleteFiles when the pipeline fails.
     */
    public final MutableLiveData<Boolean> deleteDone = new MutableLiveData<>();
    /**
     * Receives deleted wraps one at a time, each from a FileDeleteTask run by the Handler passed
     * to deleteFiles.
     */
    public final MutableLiveData<CleanFileWrap> removedItem = new MutableLiveData<>();

    public final MutableLiveData<CleanFileWrap> getRemovedItem() {
        return this.removedItem;
    }

    public final MutableLiveData<Boolean> getDeleteDone() {
        return this.deleteDone;
    }

    /**
     * Both arguments must be non-null. The posted tasks call setValue, so the handler must be
     * bound to the main looper.
     */
    public final void deleteFiles(Handler handler, List<CleanFileWrap> list) {
        if (handler == null) {
            Intrinsics.checkNotNullParameter(handler, "handler");
            throw null;
        }
        if (list == null) {
            Intrinsics.checkNotNullParameter(list, "wrapList");
            throw null;
        }
        // Single-emission pipeline: the delete step runs on the io scheduler, results are
        // observed on the main thread.
        io.reactivex.disposables.Disposable disposable = Flowable.just(list).map(new FileDeleteCallback(this, handler)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(FileCleanLogger.INSTANCE, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
                // A failure flags deleteDone. Removal posts already queued on the handler are not
                // cancelled.
                CleanFileListViewModel.this.getDeleteDone().setValue(true);
                Logger.log("CleanFileListViewModel", 6, th, new Object[0]);
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Deletes the selected items and posts each removal with a delay that grows per deleted item.
     */
    public static final class FileDeleteCallback implements io.reactivex.functions.Function<List<CleanFileWrap>, Unit> {
        public final CleanFileListViewModel viewModel;
        public final Handler handler;

        public FileDeleteCallback(CleanFileListViewModel viewModel, Handler handler) {
            this.viewModel = viewModel;
            this.handler = handler;
        }

        @Override
        public Unit apply(List<CleanFileWrap> list) {
            if (list == null) {
                Intrinsics.checkNotNullParameter(list, "it");
                throw null;
            }
            Context context = AppContext.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            ContentResolver contentResolver = context.getContentResolver();
            // posHit counts deletions made so far. Each post is delayed by count * 200 ms, so
            // removals surface 200, 400, 600 ms after their deletions start.
            Ref.IntRef posHit = new Ref.IntRef();
            int index = 0;
            posHit.element = 0;
            for (CleanFileWrap wrap : list) {
                int nextIndex = index + 1;
                // index is used only by this guard, which fires once the counter wraps negative
                // past Integer.MAX_VALUE elements.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                if (wrap.selected) {
                    Cleaner cleaner = Cleaner.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(contentResolver, "cr");
                    // The item is deleted here, on the io thread. Unselected wraps are neither
                    // deleted nor reported.
                    cleaner.deleteItem(contentResolver, wrap.item);
                    posHit.element++;
                    // The delay uses the count just incremented, e.g. the second deletion waits 2
                    // * 200 = 400 ms.
                    handler.postDelayed(new FileDeleteTask(wrap, this, contentResolver, posHit), posHit.element * 200L);
                }
                index = nextIndex;
            }
            return Unit.INSTANCE;
        }
    }
}
