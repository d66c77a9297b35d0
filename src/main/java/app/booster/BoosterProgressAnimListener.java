/*
 * Hides the progress bar when the booster's progress animation starts. When the animation ends, it
 * calls the activity's showReveal unless the activity is finishing. The repeat and cancel
 * callbacks are empty. Android calls onAnimationEnd after a cancel too, so the reveal is shown in
 * that case as well.
 */
package app.booster;

import android.animation.Animator;
import android.view.View;
import android.widget.ProgressBar;

import com.misaren.cleank.ui.booster.BoosterActivity;

import app.common.Logger;
import app.state.ViewIds;

public final class BoosterProgressAnimListener implements Animator.AnimatorListener {
    public final BoosterActivity activity;

    public BoosterProgressAnimListener(BoosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.isFinishing()) {
            Logger.logWarning(BoosterActivity.TAG, "soar-onAnimationEnd");
            return;
        }
        activity.showReveal();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ProgressBar progress = (ProgressBar) activity.findCachedViewById(ViewIds.progress);
        progress.setVisibility(View.GONE);
    }
}
