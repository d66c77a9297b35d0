package patternlock.anim;

import com.andrognito.patternlockview.PatternLockView;

/**
 * Posts the view's animation call with its stored fields for the given dot, with no end action.
 */
public class PatternLockRunnable implements Runnable {
  public final PatternLockView view;
  public final PatternLockView.c listener;

  public PatternLockRunnable(PatternLockView view, PatternLockView.c listener) {
    this.view = view;
    this.listener = listener;
  }

  @Override public void run() {
    view.a(view.m, view.l, view.n, view.G, listener, null);
  }
}
