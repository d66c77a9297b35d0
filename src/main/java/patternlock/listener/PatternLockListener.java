package patternlock.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Callbacks for the lifecycle of the pattern the user draws.
 */
public interface PatternLockListener {
  /**
   * On complete pattern cell
   *
   * @param pattern pattern
   */
  void onComplete(List<PatternLockView.Dot> pattern);

  /**
   * On cleared
   */
  void onCleared();

  /**
   * On pattern start
   */
  void onStarted();

  /**
   * On progress
   *
   * @param progressPattern progress pattern cells
   */
  void onProgress(List<PatternLockView.Dot> progressPattern);
}
