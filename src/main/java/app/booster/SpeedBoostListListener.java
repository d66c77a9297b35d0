/*
 * Forwards each observed value, cast to a List, with the held activity to SpeedBoostActivity's
 * static showItems; a value that is not a List throws ClassCastException at the cast.
 */
package app.booster;

import androidx.lifecycle.Observer;

import com.misaren.cleank.ui.booster.SpeedBoostActivity;

import java.util.List;

public final class SpeedBoostListListener<T> implements Observer<T> {
    public final SpeedBoostActivity activity;

    public SpeedBoostListListener(SpeedBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T value) {
        List list = (List) value;
        SpeedBoostActivity.showItems(activity, list);
    }
}
