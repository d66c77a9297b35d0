/*
 * For each posted usage ratio, registers a ViewWidthListener on view_usage's tree observer. The
 * bar width is then set after the next layout pass, once the reference view's width is measured.
 */
package app.clean.wrap.filelist;

import android.view.View;

import app.state.ViewIds;

import com.misaren.cleank.ui.space.bigfiles.CleanBigFilesActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class UsageBarObserver<T> implements Observer<Float> {
    public final CleanBigFilesActivity activity;

    public UsageBarObserver(CleanBigFilesActivity cleanBigFilesActivity) {
        this.activity = cleanBigFilesActivity;
    }

    @Override
    public void onChanged(Float f) {
        View view = this.activity.findCachedViewById(ViewIds.view_usage);
        Intrinsics.checkNotNullExpressionValue(view, "view_usage");
        // A new listener is added per value, and each one removes itself after a single run.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewWidthListener(this, f));
    }
}
