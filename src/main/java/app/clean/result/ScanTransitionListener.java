/*
 * Hides the app bar while the activity's window transition plays, shows it again when the
 * transition ends, and then starts the delayed part of the activity's setup. It unregisters itself
 * on end or cancel, so each registration reacts to one transition only.
 */
package app.clean.result;

import kotlin.jvm.internal.Intrinsics;

import android.transition.Transition;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.misaren.cleank.ui.clean.CleanScanActivity;

import app.state.ViewIds;

public final class ScanTransitionListener implements Transition.TransitionListener {
    public final CleanScanActivity activity;

    public ScanTransitionListener(CleanScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        if (transition == null) {
            Intrinsics.checkNotNullParameter(transition, "transition");
            throw null;
        }
        // A cancelled transition only unregisters; the app bar stays hidden and the delayed start
        // does not run.
        transition.removeListener(this);
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        if (transition == null) {
            Intrinsics.checkNotNullParameter(transition, "transition");
            throw null;
        }
        transition.removeListener(this);
        final AppBarLayout appbar = (AppBarLayout) activity.findViewCached(ViewIds.appbar);
        Intrinsics.checkNotNullExpressionValue(appbar, "appbar");
        appbar.setVisibility(View.VISIBLE);
        // Runs after the bar is visible again, so the delayed start comes only at the end of a
        // completed transition.
        CleanScanActivity.onDelayedStart(activity);
    }

    @Override
    public void onTransitionPause(Transition transition) {
        if (transition == null) {
            Intrinsics.checkNotNullParameter(transition, "transition");
            throw null;
        }
    }

    @Override
    public void onTransitionResume(Transition transition) {
        if (transition == null) {
            Intrinsics.checkNotNullParameter(transition, "transition");
            throw null;
        }
    }

    @Override
    public void onTransitionStart(Transition transition) {
        if (transition == null) {
            Intrinsics.checkNotNullParameter(transition, "transition");
            throw null;
        }
        final AppBarLayout appbar = (AppBarLayout) activity.findViewCached(ViewIds.appbar);
        Intrinsics.checkNotNullExpressionValue(appbar, "appbar");
        // GONE rather than INVISIBLE, so the bar takes up no room during the animation.
        appbar.setVisibility(View.GONE);
    }
}
