/*
 * Handles the end of one icon's swirl animation on the speed boost screen. When currentIndex has
 * reached totalCount, the last icon is done and the success view starts; otherwise the finished
 * icon is removed from the loading layout. A finishing activity is left untouched, and a cancel is
 * only logged with the current index.
 */
package app.booster;

import android.animation.Animator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.misaren.cleank.ui.booster.SpeedBoostActivity;
import com.misaren.cleank.widgets.CleanSuccessView;

import app.common.Logger;
import app.state.ViewIds;

public final class SpeedBoostAnimListener implements Animator.AnimatorListener {
    public final SpeedBoostActivity activity;
    public final ImageView iconView;

    public SpeedBoostAnimListener(SpeedBoostActivity activity, ImageView iconView) {
        this.activity = activity;
        this.iconView = iconView;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.isFinishing()) {
            return;
        }
        // SpeedBoostIconAnimTask raises currentIndex before starting this animation, so with 4
        // apps the fourth icon's end sees 4 == 4. That last icon stays in the layout.
        if (activity.currentIndex == activity.totalCount) {
            ((CleanSuccessView) activity.findCachedViewById(ViewIds.clean_success_view)).start();
        } else {
            ((ConstraintLayout) activity.findCachedViewById(ViewIds.layout_loading)).removeView(iconView);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Logger.logInfo("aniSet", "onAnimationCancel, " + activity.currentIndex);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
