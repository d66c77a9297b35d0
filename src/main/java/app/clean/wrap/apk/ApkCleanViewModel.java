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

import k.o.o_2;
import k.u.y;

import n.j_2;
import kotlin.jvm.internal.Intrinsics;
import n.n.c.l_2;

public final class ApkCleanViewModel extends DisposableViewModel {
    public final o_2<Boolean> deleteDone = new o_2<>();
    public final o_2<CleanFileWrap> removedItem = new o_2<>();

    public final o_2<Boolean> getDeleteDone() {
        return this.deleteDone;
    }

    public final o_2<CleanFileWrap> getRemovedItem() {
        return this.removedItem;
    }

    /**
     * Deletes the selected wraps off the main thread; deleteDone is set only on error, never on
     * success.
     */
    public final void deleteApks(Handler handler, List<CleanFileWrap> list) {
        if (handler == null) {
            Intrinsics.checkNotNullParameter(handler, "handler");
            throw null;
        }
        if (list == null) {
            Intrinsics.checkNotNullParameter(wrapList, "wrapList");
            throw null;
        }
        // The whole list is emitted once; the delete step runs on the scheduler from l.b.p.a.b()
        // and results are observed on the l.b.j.a.a.a() scheduler.
        l.b.k.b disposable = l.b.b.a(list).b(new ApkDeleteCallback(this, handler)).b(l.b.p.a.b()).a(l.b.j.a.a.a()).a(ApkCleanLogger.INSTANCE, new l.b.m.b<Throwable>() {
            @Override
            public void accept(Throwable th) {
                // Error path marks deletion done so the screen does not wait forever.
                ApkCleanViewModel.this.getDeleteDone().a(true);
                Logger.log("ApkListViewModel", 6, th, new Object[0]);
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Deletes the selected items and posts each removal with a delay that grows per deleted item.
     */
    public static final class ApkDeleteCallback implements l.b.m.c<List<CleanFileWrap>, j_2> {
        public final ApkCleanViewModel viewModel;
        public final Handler handler;

        public ApkDeleteCallback(ApkCleanViewModel viewModel, Handler handler) {
            this.viewModel = viewModel;
            this.handler = handler;
        }

        /**
         * Runs on a background thread; unselected wraps are skipped untouched.
         */
        @Override
        public j_2 apply(List<CleanFileWrap> list) {
            if (list == null) {
                Intrinsics.checkNotNullParameter(it, "it");
                throw null;
            }
            // A null application context aborts the whole batch.
            Context context = AppContext.INSTANCE.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            ContentResolver contentResolver = context.getContentResolver();
            l_2 posHit = new l_2();
            // index only guards against int overflow and is never used otherwise.
            int index = 0;
            posHit.b = 0;
            for (CleanFileWrap wrap : list) {
                int nextIndex = index + 1;
                if (index < 0) {
                    y.d();
                    throw null;
                }
                if (wrap.selected) {
                    Cleaner cleaner = Cleaner.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(contentResolver, "cr");
                    cleaner.deleteItem(contentResolver, wrap.item);
                    // Counts deletions, not positions, so delays stay evenly spaced.
                    posHit.b++;
                    // The nth deleted item is published after n*200 ms; e.g. the third after 600
                    // ms, staggering row removals.
                    handler.postDelayed(new ApkDeleteTask(wrap, this, contentResolver, posHit), posHit.b * 200L);
                }
                index = nextIndex;
            }
            return j_2.a;
        }
    }
}
