/*
 * Ties a CleanSuccessView's visibility to an animation. The view is shown (0) when the animation
 * starts and hidden (8) when it ends, and the view's own AnimationListener, if set, is told at
 * both points.
 */
package app.clean.scan;

import android.animation.Animator;

import com.misaren.cleank.widgets.CleanSuccessView;

public final class SuccessAnimatorListener
  implements Animator.AnimatorListener
{
  public final CleanSuccessView view;
  
  public SuccessAnimatorListener(CleanSuccessView view)
  {
    this.view = view;
  }
  
  @Override
  public void onAnimationCancel(Animator animator) {}
  
  @Override
  public void onAnimationEnd(Animator animator)
  {
    // Android also calls onAnimationEnd after a cancel, so a cancelled animation hides the view
    // and reports onEnd as well.
    this.view.setVisibility(8);
    CleanSuccessView.AnimationListener listener = this.view.getOnAnimatorListener();
    if (listener != null) {
      listener.onEnd();
    }
  }
  
  @Override
  public void onAnimationRepeat(Animator animator) {}
  
  @Override
  public void onAnimationStart(Animator animator)
  {
    this.view.setVisibility(0);
    CleanSuccessView.AnimationListener listener = this.view.getOnAnimatorListener();
    if (listener != null) {
      listener.onStart();
    }
  }
}
