package app.clean.wrap.filelist;

import app.clean.wrap.CleanFileWrap;

import java.util.List;

import k.o.p_2;

/**
 * Like EmptyListObserver, accepts and drops each list with no effect.
 */
public final class DiscardListObserver<T> implements p_2<List<? extends CleanFileWrap>> {
    public static final DiscardListObserver INSTANCE = new DiscardListObserver();

    @Override
    public void a(List<? extends CleanFileWrap> list) {
    }
}
