package app.core.main.ui

import android.animation.AnimatorListenerAdapter

/**
 * Listener of the task-done page's slide-away overlay (MoreOptimizeActivity). It is made without
 * the page or the overlay, so it has nothing to act on when the slide ends.
 */
class LaughAnimatorListener : AnimatorListenerAdapter()
