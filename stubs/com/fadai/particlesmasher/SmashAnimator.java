// Stand-in for ParticleSmasher (com.github.ifadai:ParticleSmasher, not served): the smash of one view.
// Here the view blows up (by the horizontal and vertical multiples) while it fades out, then is hidden.
package com.fadai.particlesmasher;

import android.view.View;

public class SmashAnimator {
    /** Told when the smash starts and when it has ended. */
    public static class OnAnimatorListener {
        public void onAnimatorStart() {
        }

        public void onAnimatorEnd() {
        }
    }

    private final View view;
    private long duration = 1000L;
    private long startDelay;
    private float horizontalMultiple = 1f;
    private float verticalMultiple = 1f;
    private OnAnimatorListener listener;

    SmashAnimator(View view) {
        this.view = view;
    }

    public SmashAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public SmashAnimator setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public SmashAnimator setHorizontalMultiple(float horizontalMultiple) {
        this.horizontalMultiple = horizontalMultiple;
        return this;
    }

    public SmashAnimator setVerticalMultiple(float verticalMultiple) {
        this.verticalMultiple = verticalMultiple;
        return this;
    }

    public SmashAnimator addAnimatorListener(OnAnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        view.animate().setStartDelay(startDelay).setDuration(duration).alpha(0f)
                .scaleX(horizontalMultiple).scaleY(verticalMultiple)
                .withStartAction(() -> {
                    if (listener != null) listener.onAnimatorStart();
                })
                .withEndAction(() -> {
                    view.setVisibility(View.INVISIBLE);
                    if (listener != null) listener.onAnimatorEnd();
                }).start();
    }
}
