/*
 * Passes each observed value, cast to a List, to the CPU cooler activity's showResults; a value
 * that is not a List throws ClassCastException at the cast.
 */
package app.booster;

import androidx.lifecycle.Observer;

import com.misaren.cleank.ui.booster.CpuCoolerActivity;

import java.util.List;

public final class CpuCoolerListListener<T> implements Observer<T> {
    public final CpuCoolerActivity activity;

    public CpuCoolerListListener(CpuCoolerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T value) {
        List list = (List) value;
        activity.showResults(list);
    }
}
