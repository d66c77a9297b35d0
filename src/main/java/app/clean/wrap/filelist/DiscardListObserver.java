/*
 * Observer whose onChanged does nothing, so any list delivered to it has no effect. The single
 * shared INSTANCE can be reused.
 */
package app.clean.wrap.filelist;

import app.clean.wrap.CleanFileWrap;

import java.util.List;

import androidx.lifecycle.Observer;

public final class DiscardListObserver<T> implements Observer<List<? extends CleanFileWrap>> {
    public static final DiscardListObserver INSTANCE = new DiscardListObserver();

    @Override
    public void onChanged(List<? extends CleanFileWrap> list) {
    }
}
