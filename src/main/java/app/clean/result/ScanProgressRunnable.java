/*
 * Deferred step for the path list: it scrolls to the given row and rewrites the scan count text
 * from the activity's current counter.
 */
package app.clean.result;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.R;

import app.state.ViewIds;

public final class ScanProgressRunnable implements java.lang.Runnable {
    public final ScanItemConsumer holder;
    public final int position;

    public ScanProgressRunnable(ScanItemConsumer holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void run() {
        ((RecyclerView) holder.holder.activity.findViewCached(ViewIds.recycler_view_paths)).scrollToPosition(position - 1);
        TextView tv_scan_count = (TextView) holder.holder.activity.findViewCached(ViewIds.tv_scan_count);
        Intrinsics.checkNotNullExpressionValue(tv_scan_count, "tv_scan_count");
        tv_scan_count.setText(holder.holder.activity.getString(R.string.scan_count, holder.holder.activity.scanCount));
    }
}
