/*
 * Deletes the selected APK wraps off the main thread and reports each removal back through
 * LiveData. deleteApks wraps the list in a one-item Flowable. ApkDeleteCallback deletes each
 * selected item through Cleaner and schedules an ApkDeleteTask on the caller's Handler, and each
 * task later posts its wrap to removedItem. The subscription is registered with addDisposable so
 * it is disposed along with the view model.
 */
package app.clean.wrap.apk;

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

public final class ApkCleanViewModel extends DisposableViewModel {
    /**
     * Set to true by the error consumer of deleteApks when the delete pipeline fails.
     */
    public final MutableLiveData<Boolean> deleteDone = new MutableLiveData<>();
    /**
     * Receives deleted wraps one at a time, each from an ApkDeleteTask run by the Handler given to
     * deleteApks.
     */
    public final MutableLiveData<CleanFileWrap> removedItem = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getDeleteDone() {
        return this.deleteDone;
    }

    public final MutableLiveData<CleanFileWrap> getRemovedItem() {
        return this.removedItem;
    }

    /**
     * Both arguments must be non-null. removedItem is written with LiveData.setValue inside the
     * posted tasks, so the handler must run on the main looper.
     */
    public final void deleteApks(Handler handler, List<CleanFileWrap> list) {
        if (handler == null) {
            Intrinsics.checkNotNullParameter(handler, "handler");
            throw null;
        }
        if (list == null) {
            Intrinsics.checkNotNullParameter(list, "wrapList");
            throw null;
        }
        // The whole list is emitted once; the delete step runs on the io scheduler
        // and results are observed on the main thread.
        io.reactivex.disposables.Disposable disposable = Flowable.just(list).map(new ApkDeleteCallback(this, handler)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApkCleanLogger.INSTANCE, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
                // A failure flags deleteDone. Removals already posted to the handler are not
                // cancelled and still arrive afterwards.
                ApkCleanViewModel.this.getDeleteDone().setValue(true);
                Logger.log("ApkListViewModel", 6, th, new Object[0]);
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Deletes the selected items and posts each removal with a delay that grows per deleted item.
     */
    public static final class ApkDeleteCallback implements io.reactivex.functions.Function<List<CleanFileWrap>, Unit> {
        public final ApkCleanViewModel viewModel;
        public final Handler handler;

        public ApkDeleteCallback(ApkCleanViewModel viewModel, Handler handler) {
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
            // posHit counts deletions so far and sets the spacing of the posts: the first selected
            // item is published after 200 ms, the second after 400 ms, and so on.
            Ref.IntRef posHit = new Ref.IntRef();
            int index = 0;
            posHit.element = 0;
            for (CleanFileWrap wrap : list) {
                int nextIndex = index + 1;
                // index only feeds this guard, which trips once the counter wraps negative after
                // more than Integer.MAX_VALUE elements.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                if (wrap.selected) {
                    Cleaner cleaner = Cleaner.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(contentResolver, "cr");
                    // Deletion happens here on the io thread, before the removal is scheduled.
                    // Unselected wraps are skipped and never reported.
                    cleaner.deleteItem(contentResolver, wrap.item);
                    posHit.element++;
                    // The delay is computed immediately from the incremented count, e.g. the third
                    // deletion waits 3 * 200 = 600 ms.
                    handler.postDelayed(new ApkDeleteTask(wrap, this, contentResolver, posHit), posHit.element * 200L);
                }
                index = nextIndex;
            }
            return Unit.INSTANCE;
        }
    }
}
