/*
 * Shows the result of a scan. It refreshes the scan count text from the activity's counter and
 * appends each group to the junk adapter in list order.
 */
package app.clean.result;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import com.misaren.cleank.R;
import com.misaren.cleank.ui.clean.CleanScanActivity;

import java.util.List;

import app.state.ViewIds;
import ui.items.adapter.ItemListAdapter;

public final class GroupListConsumer implements androidx.lifecycle.Observer<List<? extends CleanGroup>> {
    public final CleanScanActivity activity;

    public GroupListConsumer(CleanScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<? extends CleanGroup> it) {
        TextView tv_scan_count = (TextView) activity.findViewCached(ViewIds.tv_scan_count);
        Intrinsics.checkNotNullExpressionValue(tv_scan_count, "tv_scan_count");
        tv_scan_count.setText(activity.getString(R.string.scan_count, activity.scanCount));
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // Groups are appended, not replaced, so a second delivery adds them again after the first
        // set. If the adapter is missing, the group is skipped silently.
        for (CleanGroup cleanGroup : it) {
            ItemListAdapter adapter = activity.junkAdapter;
            if (adapter != null) {
                adapter.addItem(cleanGroup);
            }
        }
    }
}
