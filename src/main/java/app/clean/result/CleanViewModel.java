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

/**
 * Deletes the selected categories on a background thread, reports each category, and signals when
 * all are done.
 */
public final class CleanViewModel extends DisposableViewModel {
    public final k.o.o_2<CleanCategory> currentCategory = new k.o.o_2<>();
    public final k.o.o_2<Boolean> cleanDone = new k.o.o_2<>();

    public final void startClean(final Handler handler) {
        if (handler == null) {
            Intrinsics.checkNotNullParameter(handler, "handler");
            throw null;
        }
        final Collection selected = CleanSelection.companion.getInstance().selected;
        // With nothing selected, done is signalled at once and no work is scheduled.
        if (selected == null || selected.isEmpty()) {
            cleanDone.a(true);
            return;
        }
        // All deletes run inside one map call. Each category's items are deleted before its UI
        // step is posted.
        l.b.b disposable = l.b.b.a(selected)
                .b(new l.b.m.c() {
                    @Override
                    public Object apply(Object t) {
                        List list = (List) t;
                        if (list == null) {
                            Intrinsics.checkNotNullParameter(list, "list");
                            throw null;
                        }
                        ListIterator listIterator = list.listIterator();

                        long delay = 0;
                        Context context = AppContext.companion.getContext();
                        if (context == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        ContentResolver cr = context.getContentResolver();
                        while (listIterator.hasNext()) {
                            final CleanCategory packageNameHolder = (CleanCategory) listIterator.next();

                            for (BaseItem item : packageNameHolder.items) {
                                Cleaner cleaner = Cleaner.INSTANCE;
                                Intrinsics.checkNotNullExpressionValue(cr, "cr");
                                boolean result = cleaner.deleteItem(cr, item);
                                // On failure it retries with the other deleteItem overload. A
                                // second failure is only logged, and cleaning goes on.
                                if (!result) {
                                    Logger.logError("CleanViewModel", "delete failed, ", item.getPath());
                                    // try again
                                    if (!Cleaner.INSTANCE.deleteItem(item)) {
                                        Logger.logError("CleanViewModel", "delete again failed, ", item.getPath());
                                    }
                                }
                                // Logs the result of the first attempt only, so a retry that
                                // worked still shows false here.
                                Logger.logInfo("CleanViewModel", item.getPath() + ", " + result);
                            }
                            handler.postDelayed(new CleanStepRunnable(CleanViewModel.this, packageNameHolder), delay);
                            // UI steps are posted 300 ms apart: the first at 0 ms, the third at
                            // 600 ms. This happens after each category's deletes finish.
                            delay += 300;
                        }
                        return n.j_2.a;
                    }
                });
        l.b.k.b finalDisposalble = disposable
                .b(l.b.p.a.b())
                .a(l.b.j.a.a.a())
                .a(CleanFinishConsumer.instance, new l.b.m.b<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        // On error, done is still signalled, so the screen does not wait forever.
                        getCleanDone().a(true);
                        Logger.log("CleanViewModel", 6, t, new Object[0]);
                    }
                });
        Intrinsics.checkNotNullExpressionValue(finalDisposalble, "d");
        addDisposable(finalDisposalble);
    }

    public final k.o.o_2<Boolean> getCleanDone() {
        return this.cleanDone;
    }

    public final k.o.o_2<CleanCategory> getCurrentCategory() {
        return this.currentCategory;
    }
}
