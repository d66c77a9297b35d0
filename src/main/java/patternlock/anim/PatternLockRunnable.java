/*
 * When run, animates a dot from the view's selected size back to its normal size, using the view's
 * duration and interpolator, and passes the stored dot state with null as the last argument.
 */
package patternlock.anim;

import com.andrognito.patternlockview.PatternLockView;

public class PatternLockRunnable implements Runnable {
  public final PatternLockView view;
  public final PatternLockView.DotState listener;

  public PatternLockRunnable(PatternLockView view, PatternLockView.DotState listener) {
    this.view = view;
    this.listener = listener;
  }

  @Override public void run() {
    view.animateDotSize(view.dotSelectedSize, view.dotNormalSize, view.dotAnimationDuration, view.dotInterpolator, listener, null);
  }
}
