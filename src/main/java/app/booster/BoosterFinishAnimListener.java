/*
 * Only the end callback does any work; the start, repeat and cancel callbacks are empty. An
 * Android animator that is cancelled still calls onAnimationEnd afterwards, so a cancel takes the
 * same path as a normal finish.
 */
package app.booster;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import com.misaren.cleank.R;
import com.misaren.cleank.ui.booster.BoosterActivity;

import app.common.Logger;
import app.state.ExitAdState;
import app.state.ViewIds;

/**
 * After the finish animation, hides the circle and finished label, shows the task-done page and
 * takes phone boost off the exit state's suggested tools.
 */
public final class BoosterFinishAnimListener implements Animator.AnimatorListener {
    public final BoosterActivity activity;

    public BoosterFinishAnimListener(BoosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // While the activity is finishing, only a warning is logged and neither the views nor the
        // exit state change.
        if (activity.isFinishing()) {
            Logger.logWarning(BoosterActivity.TAG, "toShowAD-onAnimationEnd");
            return;
        }
        View viewCircle = activity.findCachedViewById(ViewIds.view_circle);
        viewCircle.setVisibility(View.GONE);
        TextView boostFinishedView = (TextView) activity.findCachedViewById(ViewIds.tv_boost_finished);
        boostFinishedView.setVisibility(View.GONE);
        activity.showAd();
        // This runs only after showAd, so the tool id is removed only if the screen was still
        // active when the animation ended.
        ExitAdState.getInstance().removeToolId(R.string.phone_boost);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
