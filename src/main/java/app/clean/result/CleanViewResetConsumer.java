/*
 * Observes a boolean and, ignoring its value, starts the finish animation on the activity's clean
 * view.
 */
package app.clean.result;

import com.misaren.cleank.ui.clean.CleanScanActivity;
import com.misaren.cleank.widgets.CleanView;

import app.state.ViewIds;

public final class CleanViewResetConsumer implements androidx.lifecycle.Observer<Boolean> {
    public final CleanScanActivity activity;

    public CleanViewResetConsumer(CleanScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        ((CleanView) activity.findViewCached(ViewIds.clean_view)).startFinishAnimation();
    }
}
