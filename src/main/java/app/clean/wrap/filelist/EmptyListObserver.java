/*
 * Observer whose onChanged does nothing, so any list delivered to it is ignored. The single shared
 * INSTANCE can be reused.
 */
package app.clean.wrap.filelist;

import app.clean.wrap.CleanFileWrap;

import java.util.List;

import androidx.lifecycle.Observer;

public final class EmptyListObserver<T> implements Observer<List<? extends CleanFileWrap>> {
    public static final EmptyListObserver INSTANCE = new EmptyListObserver();

    @Override
    public void onChanged(List<? extends CleanFileWrap> list) {
    }
}
