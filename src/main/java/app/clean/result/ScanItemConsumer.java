/*
 * Appends a scanned item's path to the path list, then schedules a scroll and a count refresh
 * after a pause that grows by 10 ms per row.
 */
package app.clean.result;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import com.misaren.clean.model.BaseItem;

import app.state.ViewIds;
import ui.items.adapter.ItemListAdapter;

public final class ScanItemConsumer<T> implements io.reactivex.functions.Consumer<BaseItem> {
    public final ScanResultConsumer holder;

    public ScanItemConsumer(ScanResultConsumer holder) {
        this.holder = holder;
    }

    @Override
    public void accept(BaseItem baseItem) {
        ItemListAdapter pathAdapter = holder.activity.pathAdapter;
        if (pathAdapter != null) {
            pathAdapter.addItem(baseItem.getPath());
        }
        ItemListAdapter adapter = holder.activity.pathAdapter;
        // The row just added sits at the new item count, e.g. 5 after the fifth path. A missing
        // adapter here fails with an exception.
        Integer pos = adapter != null ? adapter.getItemCount() : null;
        if (pos == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        int position = pos.intValue();
        RecyclerView recyclerView = (RecyclerView) holder.activity.findViewCached(ViewIds.recycler_view_paths);
        Runnable runnable = new ScanProgressRunnable(this, position);
        ItemListAdapter pathAdapter2 = holder.activity.pathAdapter;
        Integer itemCount = pathAdapter2 != null ? pathAdapter2.getItemCount() : null;
        if (itemCount == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The delay is the item count times 10 ms, so with 20 rows the refresh runs 200 ms later.
        recyclerView.postDelayed(runnable, itemCount * 10L);
    }
}
