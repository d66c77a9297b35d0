/*
 * Moves a dot's line end along a straight path as a ValueAnimator runs, then asks the view to
 * redraw.
 */
package patternlock.anim;

import android.animation.ValueAnimator;

import com.andrognito.patternlockview.PatternLockView;

public class DotPathAnimator implements ValueAnimator.AnimatorUpdateListener {
  public final PatternLockView.DotState dot;
  public final float startX;
  public final float endX;
  public final float startY;
  public final float endY;
  public final PatternLockView view;

  public DotPathAnimator(PatternLockView view, PatternLockView.DotState dot, float startX, float endX,
      float startY, float endY) {
    this.view = view;
    this.dot = dot;
    this.startX = startX;
    this.endX = endX;
    this.startY = startY;
    this.endY = endY;
  }

  @Override public void onAnimationUpdate(ValueAnimator animator) {
    float percent = (float) animator.getAnimatedValue();
    // Linear interpolation: at 0.25 from x 100 to 200, the end is 100 × 0.75 + 200 × 0.25 = 125.
    dot.lineEndX = startX * (1 - percent) + endX * percent;
    dot.lineEndY = startY * (1 - percent) + endY * percent;
    // Without invalidate the line would stay where it was until something else triggered a redraw.
    view.invalidate();
  }
}
