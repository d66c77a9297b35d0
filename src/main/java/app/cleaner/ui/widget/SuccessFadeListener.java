package app.cleaner.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.misaren.cleank.widgets.CleanSuccessView;

/**
 * Listens to the success view's fade step, during which the check mark is drawn: from its start
 * the view draws the check path.
 */
public final class SuccessFadeListener extends AnimatorListenerAdapter {
    public final CleanSuccessView view;

    public SuccessFadeListener(CleanSuccessView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The flag is set before invalidate so that the redraw it asks for already draws the
        // check; the animation's end leaves the flag set.
        view.drawCheck = true;
        view.invalidate();
    }
}
