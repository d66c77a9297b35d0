/*
 * Forwards each new observed value, cast to a List, to the battery saver activity's static loading
 * handler along with the held activity.
 */
package app.booster;

import androidx.lifecycle.Observer;

import com.misaren.cleank.ui.booster.BatterySaverActivity;

import java.util.List;

public final class BatterySaverListListener<T> implements Observer<T> {
    public final BatterySaverActivity activity;

    public BatterySaverListListener(BatterySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T value) {
        // This is an unchecked cast, so a value that is not a List throws ClassCastException here.
        List list = (List) value;
        BatterySaverActivity.onItemsLoaded(activity, list);
    }
}
