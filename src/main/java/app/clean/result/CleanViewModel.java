/*
 * Deletes every item of the categories chosen in CleanSelection on an IO thread, then announces
 * progress and completion. Each cleaned category is queued on the given handler with 300 ms more
 * delay than the one before, so observers of currentCategory see them one at a time. When the work
 * ends, CleanFinishConsumer posts the finish event; on error, cleanDone is set instead. startClean
 * reads the list that CleanSelection.selectItems fills.
 */
package app.clean.result;

import kotlin.jvm.internal.Intrinsics;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;

import com.misaren.clean.model.BaseItem;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import app.ads.interstitial.DisposableViewModel;
import app.clean.scan2.Cleaner;
import app.common.AppContext;
import app.common.Logger;

public final class CleanViewModel extends DisposableViewModel {
    /**
     * Each cleaned category, published in order so observers can remove its row.
     */
    public final androidx.lifecycle.MutableLiveData<CleanCategory> currentCategory = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<Boolean> cleanDone = new androidx.lifecycle.MutableLiveData<>();

    public final void startClean(final Handler handler) {
        if (handler == null) {
            Intrinsics.checkNotNullParameter(handler, "handler");
            throw null;
        }
        // If nothing is selected, or selectItems has not filled the list, this ends at once with
        // cleanDone true.
        final Collection selected = CleanSelection.companion.getInstance().selected;
        if (selected == null || selected.isEmpty()) {
            cleanDone.setValue(true);
            return;
        }
        // The whole list travels as one value, so all deletion happens inside a single map call on
        // the IO scheduler.
        io.reactivex.Flowable disposable = io.reactivex.Flowable.just(selected)
                .map(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(Object t) {
                        List list = (List) t;
                        if (list == null) {
                            Intrinsics.checkNotNullParameter(list, "list");
                            throw null;
                        }
                        ListIterator listIterator = list.listIterator();

                        long delay = 0;
                        Context context = AppContext.getContext();
                        if (context == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        ContentResolver cr = context.getContentResolver();
                        while (listIterator.hasNext()) {
                            final CleanCategory packageNameHolder = (CleanCategory) listIterator.next();

                            for (BaseItem item : packageNameHolder.items) {
                                // The first attempt uses the content resolver. If it fails, a
                                // second attempt without the resolver is made, and a log entry is
                                // written only if that also fails.
                                Cleaner cleaner = Cleaner.INSTANCE;
                                Intrinsics.checkNotNullExpressionValue(cr, "cr");
                                boolean result = cleaner.deleteItem(cr, item);
                                if (!result) {
                                    Logger.logError("CleanViewModel", "delete failed, ", item.getPath());
                                    // try again
                                    if (!Cleaner.INSTANCE.deleteItem(item)) {
                                        Logger.logError("CleanViewModel", "delete again failed, ", item.getPath());
                                    }
                                }
                                // Logs the first attempt's result, so false here can still mean
                                // the retry succeeded.
                                Logger.logInfo("CleanViewModel", item.getPath() + ", " + result);
                            }
                            // Delays grow by 300 ms, each measured from its own post: the first
                            // category shows at 0 ms, the second at 300, the third at 600.
                            handler.postDelayed(new CleanStepRunnable(CleanViewModel.this, packageNameHolder), delay);
                            delay += 300;
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                });
        io.reactivex.disposables.Disposable finalDisposalble = disposable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CleanFinishConsumer.instance, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        getCleanDone().setValue(true);
                        Logger.log("CleanViewModel", 6, t, new Object[0]);
                    }
                });
        Intrinsics.checkNotNullExpressionValue(finalDisposalble, "d");
        addDisposable(finalDisposalble);
    }

    public final androidx.lifecycle.MutableLiveData<Boolean> getCleanDone() {
        return this.cleanDone;
    }

    public final androidx.lifecycle.MutableLiveData<CleanCategory> getCurrentCategory() {
        return this.currentCategory;
    }
}
