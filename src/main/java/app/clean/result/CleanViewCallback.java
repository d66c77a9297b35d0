/*
 * Finish listener for CleanView that keeps a reference to the scan activity it was created with.
 */
package app.clean.result;

import com.misaren.cleank.ui.clean.CleanScanActivity;
import com.misaren.cleank.widgets.CleanView;

public final class CleanViewCallback implements CleanView.OnFinishListener {
    public final CleanScanActivity activity;

    public CleanViewCallback(CleanScanActivity activity) {
        this.activity = activity;
    }
}
