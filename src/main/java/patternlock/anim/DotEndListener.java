/*
 * Clears the dot's line animator once its animation ends, so the dot no longer holds the finished
 * animator.
 */
package patternlock.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.andrognito.patternlockview.PatternLockView;

public class DotEndListener extends AnimatorListenerAdapter {
  public final PatternLockView.DotState dot;

  public DotEndListener(PatternLockView view, PatternLockView.DotState dot) {
    this.dot = dot;
  }

  @Override public void onAnimationEnd(Animator animation) {
    dot.lineAnimator = null;
  }
}
