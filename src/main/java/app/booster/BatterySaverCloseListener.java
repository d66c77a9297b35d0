/*
 * Closes the battery saver screen when the view it is attached to is clicked, by finishing the
 * activity this listener holds.
 */
package app.booster;

import android.view.View;

import com.misaren.cleank.ui.booster.BatterySaverActivity;

public final class BatterySaverCloseListener implements View.OnClickListener {
    public final BatterySaverActivity activity;

    public BatterySaverCloseListener(BatterySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
