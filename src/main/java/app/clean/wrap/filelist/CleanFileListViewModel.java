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

import k.o.o_2;
import k.u.y;

import n.j_2;
import kotlin.jvm.internal.Intrinsics;
import n.n.c.l_2;

public final class CleanFileListViewModel extends DisposableViewModel {
    public final o_2<Boolean> deleteDone = new o_2<>();
    public final o_2<CleanFileWrap> removedItem = new o_2<>();

    public final o_2<CleanFileWrap> getRemovedItem() {
        return this.removedItem;
    }

    public final o_2<Boolean> getDeleteDone() {
        return this.deleteDone;
    }

    /**
     * Deletes the selected file wraps in the background; deleteDone is posted only when an error
     * occurs.
     */
    public final void deleteFiles(Handler handler, List<CleanFileWrap> list) {
        if (handler == null) {
            Intrinsics.checkNotNullParameter(handler, "handler");
            throw null;
        }
        if (list == null) {
            Intrinsics.checkNotNullParameter(wrapList, "wrapList");
            throw null;
        }
        // Single-emission pipeline: the delete step runs on the l.b.p.a.b() scheduler, results are
        // observed on the l.b.j.a.a.a() scheduler.
        l.b.k.b disposable = l.b.b.a(list).b(new FileDeleteCallback(this, handler)).b(l.b.p.a.b()).a(l.b.j.a.a.a()).a(FileCleanLogger.INSTANCE, new l.b.m.b<Throwable>() {
            @Override
            public void accept(Throwable th) {
                // The error path ends the wait so the screen can move on.
                CleanFileListViewModel.this.getDeleteDone().a(true);
                Logger.log("CleanFileListViewModel", 6, th, new Object[0]);
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Deletes the selected items and posts each removal with a delay that grows per deleted item.
     */
    public static final class FileDeleteCallback implements l.b.m.c<List<CleanFileWrap>, j_2> {
        public final CleanFileListViewModel viewModel;
        public final Handler handler;

        public FileDeleteCallback(CleanFileListViewModel viewModel, Handler handler) {
            this.viewModel = viewModel;
            this.handler = handler;
        }

        /**
         * Runs on a background thread; wraps left unselected are neither deleted nor published.
         */
        @Override
        public j_2 apply(List<CleanFileWrap> list) {
            if (list == null) {
                Intrinsics.checkNotNullParameter(it, "it");
                throw null;
            }
            // No application context aborts before any file is deleted.
            Context context = AppContext.INSTANCE.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            ContentResolver contentResolver = context.getContentResolver();
            l_2 posHit = new l_2();
            // index is checked for overflow only and plays no other role.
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
                    // Incremented only for deletions, so skipped wraps add no delay.
                    posHit.b++;
                    // The nth deletion is published after n*200 ms; e.g. 5 deletions end at 1000
                    // ms.
                    handler.postDelayed(new FileDeleteTask(wrap, this, contentResolver, posHit), posHit.b * 200L);
                }
                index = nextIndex;
            }
            return j_2.a;
        }
    }
}
