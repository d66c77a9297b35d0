/*
 * Removes one app row from the CPU cooler list when its delayed turn comes, as posted by
 * CpuCoolerScheduler. It finds the item in the activity's adapter by equality, counts it in
 * totalCount and removes the row. It starts the success animation when the list is empty or every
 * checked item has been handled.
 */
package app.booster;

import com.misaren.cleank.ui.booster.CpuCoolerActivity;
import com.misaren.cleank.widgets.CleanSuccessView;

import app.state.ViewIds;
import ui.items.adapter.ItemListAdapter;

public final class CpuCoolerRemoveTask implements Runnable {
    public final CpuCoolerScheduler owner;
    public final FreezeViewModel.AppInfo item;

    public CpuCoolerRemoveTask(CpuCoolerScheduler owner, FreezeViewModel.AppInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        ItemListAdapter adapter = owner.activity.adapter;
        if (adapter == null) {
            return;
        }
        Iterable items = adapter.items;
        if (items == null) {
            return;
        }
        // i counts the rows before the match, which gives removeItem its adapter position; only
        // the first equal item is removed.
        int i = 0;
        for (Object x : items) {
            if (item == null ? x == null : item.equals(x)) {
                // If the screen began finishing while the task waited, nothing is counted or
                // removed.
                if (owner.activity.isFinishing()) {
                    return;
                }
                CpuCoolerActivity activity = owner.activity;
                ++activity.totalCount;
                ItemListAdapter currentAdapter = activity.adapter;
                if (currentAdapter != null) {
                    currentAdapter.removeItem(i);
                }
                ItemListAdapter remainingAdapter = owner.activity.adapter;
                // The row is removed before this check. With checkedCount 2, the second run
                // removes its row, brings totalCount to 2 and starts the success view.
                if ((remainingAdapter != null && remainingAdapter.getItemCount() == 0)
                        || owner.activity.totalCount == owner.activity.checkedCount) {
                    ((CleanSuccessView) owner.activity.findCachedViewById(ViewIds.clean_success_view)).start();
                }
                return;
            }
            i++;
        }
    }
}
