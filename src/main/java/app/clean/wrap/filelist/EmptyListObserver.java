package app.clean.wrap.filelist;

import app.clean.wrap.CleanFileWrap;

import java.util.List;

import k.o.p_2;

/**
 * Observer that ignores every list; subscribing it keeps the data source observed without updating
 * views.
 */
public final class EmptyListObserver<T> implements p_2<List<? extends CleanFileWrap>> {
    public static final EmptyListObserver INSTANCE = new EmptyListObserver();

    @Override
    public void a(List<? extends CleanFileWrap> list) {
    }
}
