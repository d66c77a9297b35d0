/*
 * Shows the number of wraps in each posted list in the big-files activity's tv_big_media_count
 * text view. A list of 12 wraps shows "12" and an empty list shows "0".
 */
package app.clean.wrap.filelist;

import android.widget.TextView;

import app.state.ViewIds;
import app.clean.wrap.CleanFileWrap;

import com.misaren.cleank.ui.space.bigfiles.CleanBigFilesActivity;

import java.util.List;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class MediaCountObserver<T> implements Observer<List<? extends CleanFileWrap>> {
    public final CleanBigFilesActivity activity;

    public MediaCountObserver(CleanBigFilesActivity cleanBigFilesActivity) {
        this.activity = cleanBigFilesActivity;
    }

    @Override
    public void onChanged(List<? extends CleanFileWrap> list) {
        TextView textView = (TextView) this.activity.findCachedViewById(ViewIds.tv_big_media_count);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_big_media_count");
        // Counts wraps only, not their sizes or selection flags.
        textView.setText(String.valueOf(list.size()));
    }
}
