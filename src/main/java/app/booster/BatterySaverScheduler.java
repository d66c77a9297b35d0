/*
 * Turns each observed app item into a BatterySaverRemoveTask posted on the recycler view. The
 * activity's pending count sets each task's delay, so rows go one after another rather than all at
 * once.
 */
package app.booster;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.ui.booster.BatterySaverActivity;

import app.state.ViewIds;

public final class BatterySaverScheduler<T> implements Observer<T> {
    public final BatterySaverActivity activity;

    public BatterySaverScheduler(BatterySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T value) {
        FreezeViewModel.AppInfo item = (FreezeViewModel.AppInfo) value;
        if (activity.isFinishing()) {
            return;
        }
        // each item is removed 600 ms after the previous one
        long index = BatterySaverActivity.getPendingCount(activity) * 600L;
        // The count is read before it is raised, so the first three items get delays of 0, 600 and
        // 1200 ms.
        activity.pendingCount = BatterySaverActivity.getPendingCount(activity) + 1;
        ((RecyclerView) activity.findCachedViewById(ViewIds.recycler_view)).postDelayed(new BatterySaverRemoveTask(this, item), index);
    }
}
