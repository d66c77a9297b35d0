/*
 * Posts one SpeedBoostIconAnimTask on the recycler view for each observed app item, spacing the
 * tasks by the activity's pending count. The finishing check comes later, inside the task and its
 * animation listener.
 */
package app.booster;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.ui.booster.SpeedBoostActivity;

import app.state.ViewIds;

public final class SpeedBoostScheduler<T> implements Observer<T> {
    public final SpeedBoostActivity activity;

    public SpeedBoostScheduler(SpeedBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T value) {
        FreezeViewModel.AppInfo item = (FreezeViewModel.AppInfo) value;
        // each icon animation starts 600 ms after the previous one
        long index = SpeedBoostActivity.getPendingCount(activity) * 600L;
        // The count is read before it is raised, so the first three icons start after 0, 600 and
        // 1200 ms.
        activity.pendingCount = SpeedBoostActivity.getPendingCount(activity) + 1;
        ((RecyclerView) activity.findCachedViewById(ViewIds.recycler_view)).postDelayed(new SpeedBoostIconAnimTask(this, item), index);
    }
}
