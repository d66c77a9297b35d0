/*
 * One-shot layout listener that sizes the usage bar. After a global layout it sets view_usage's
 * width to the width of the ViewIds.view view multiplied by the stored ratio.
 */
package app.clean.wrap.filelist;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.state.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class ViewWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final UsageBarObserver observer;
    public final Float usageRatio;

    public ViewWidthListener(UsageBarObserver usageBarObserver, Float f) {
        this.observer = usageBarObserver;
        this.usageRatio = f;
    }

    @Override
    public void onGlobalLayout() {
        View view = this.observer.activity.findCachedViewById(ViewIds.view_usage);
        Intrinsics.checkNotNullExpressionValue(view, "view_usage");
        // Unregistering first makes it run once. setLayoutParams below triggers another layout,
        // which would otherwise call it again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        View view2 = this.observer.activity.findCachedViewById(ViewIds.view_usage);
        Intrinsics.checkNotNullExpressionValue(view2, "view_usage");
        ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
        View view3 = this.observer.activity.findCachedViewById(ViewIds.view);
        Intrinsics.checkNotNullExpressionValue(view3, "view");
        // Read after layout, so the width is the measured one rather than 0.
        float width = (float) view3.getWidth();
        Intrinsics.checkNotNullExpressionValue(this.usageRatio, "it");
        // E.g. a 1000 px full bar with ratio 0.25 gives 250 px.
        layoutParams.width = (int) (width * this.usageRatio.floatValue());
        view2.setLayoutParams(layoutParams);
    }
}
