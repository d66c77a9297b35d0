/*
 * Last chain step. It stamps the shared ItemCache with the finish time, fires onFinish and returns
 * that same cache. The incoming value must be a non-null ItemCache and is otherwise unused.
 */
package app.clean.scan2;

import app.model2.ItemCache;

import kotlin.jvm.internal.Intrinsics;

// Done, return itemCache
public final class ScanDoneFunction<T, R> implements io.reactivex.functions.Function<T, R> {
    public final ItemCache itemCache;
    public final CleanListener listener;

    @Override
    public Object apply(Object o) {
        if ((ItemCache) o == null) {
            Intrinsics.checkNotNullParameter(o, "it");
            throw null;
        }

        itemCache.setTimestamp(System.currentTimeMillis());
        if (listener != null) {
            listener.onFinish();
        }

        return itemCache;
    }

    public ScanDoneFunction(ItemCache itemCache, CleanListener listener) {
        this.itemCache = itemCache;
        this.listener = listener;
    }
}
