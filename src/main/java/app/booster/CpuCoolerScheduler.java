/*
 * Turns each observed app item into a CpuCoolerRemoveTask posted on the recycler view. The
 * activity's killCount spaces the tasks, so rows disappear one by one.
 */
package app.booster;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.ui.booster.CpuCoolerActivity;

import app.state.ViewIds;

public final class CpuCoolerScheduler<T> implements Observer<T> {
    public final CpuCoolerActivity activity;

    public CpuCoolerScheduler(CpuCoolerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T value) {
        FreezeViewModel.AppInfo item = (FreezeViewModel.AppInfo) value;
        if (activity.isFinishing()) {
            return;
        }
        // each item is removed 300 ms after the previous one
        long index = activity.killCount * 300L;
        // The count is read before it is raised, so the first three items run after 0, 300 and 600
        // ms.
        activity.killCount = activity.killCount + 1;
        ((RecyclerView) activity.findCachedViewById(ViewIds.recycler_view)).postDelayed(new CpuCoolerRemoveTask(this, item), index);
    }
}
