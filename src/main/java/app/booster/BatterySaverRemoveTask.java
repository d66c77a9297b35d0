/*
 * Runs on the UI thread after a delay set by BatterySaverScheduler, and handles one app row of the
 * battery saver list. It finds the item's position in the detail adapter by equality, raises the
 * activity's counter and shows it. It then either removes that row or, once the counter reaches
 * the selected count, starts the success animation.
 */
package app.booster;

import android.widget.TextView;

import com.misaren.cleank.ui.booster.BatterySaverActivity;
import com.misaren.cleank.widgets.CleanSuccessView;

import app.state.ViewIds;
import ui.items.adapter.ItemListAdapter;

public final class BatterySaverRemoveTask implements Runnable {
    public final BatterySaverScheduler owner;
    public final FreezeViewModel.AppInfo item;

    public BatterySaverRemoveTask(BatterySaverScheduler owner, FreezeViewModel.AppInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        ItemListAdapter detailAdapter = owner.activity.detailAdapter;
        if (detailAdapter == null) {
            return;
        }
        Iterable items = detailAdapter.items;
        if (items == null) {
            return;
        }
        // i holds the position of x, so removeItem targets the matching row; only the first equal
        // item is handled.
        int i = 0;
        for (Object x : items) {
            if (item == null ? x == null : item.equals(x)) {
                // The task may run after the activity began finishing; nothing is counted or shown
                // then.
                if (owner.activity.isFinishing()) {
                    return;
                }
                BatterySaverActivity activity = owner.activity;
                activity.counter++;
                TextView positionView = activity.positionView;
                if (positionView != null) {
                    positionView.setText(String.valueOf(activity.counter));
                }
                // With selectedCount 3, the runs that bring the counter to 1 and 2 remove rows,
                // and the run that brings it to 3 starts the success view without removing its
                // row.
                if (owner.activity.counter < owner.activity.selectedCount) {
                    ItemListAdapter adapter = owner.activity.detailAdapter;
                    if (adapter != null) {
                        adapter.removeItem(i);
                    }
                } else {
                    ((CleanSuccessView) owner.activity.findCachedViewById(ViewIds.clean_success_view)).start();
                }
                return;
            }
            i++;
        }
    }
}
