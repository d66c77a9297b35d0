/*
 * Process-wide holder for a list of scanned items, reached through Companion.getInstance().
 * getInstance uses double-checked locking on the class: the volatile INSTANCE is read without a
 * lock, and only when it is null is it rechecked and created inside synchronized, so concurrent
 * first calls share one holder.
 */
package app.clean.wrap.filelist;

import android.annotation.SuppressLint;

import com.misaren.clean.model.BaseItem;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CleanItemHolder {
    @SuppressLint("StaticFieldLeak")
    public static volatile CleanItemHolder INSTANCE;
    public static final CleanItemHolderFactory Companion = new CleanItemHolderFactory(null);
    public List<? extends BaseItem> items;

    public static final class CleanItemHolderFactory {
        public CleanItemHolderFactory(DefaultConstructorMarker marker) {
        }

        public final CleanItemHolder getInstance() {
            CleanItemHolder instance = CleanItemHolder.INSTANCE;
            if (instance == null) {
                synchronized (CleanItemHolder.class) {
                    instance = CleanItemHolder.INSTANCE;
                    if (instance == null) {
                        instance = new CleanItemHolder();
                        CleanItemHolder.INSTANCE = instance;
                    }
                }
            }
            return instance;
        }
    }
}
