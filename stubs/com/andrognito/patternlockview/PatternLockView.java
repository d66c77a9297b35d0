// Stand-in for PatternLockView (com.andrognito.patternlockview:patternlockview, not served): a 3x3 grid
// of dots the user draws a pattern through. A dot that is hit grows and shrinks back and the line runs
// out to it (patternlock.anim); the listeners get the drawn dots as the pattern starts, grows, is
// completed and is cleared.
package com.andrognito.patternlockview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import patternlock.anim.DotEndListener;
import patternlock.anim.DotPathAnimator;
import patternlock.anim.PatternLockRunnable;
import patternlock.listener.PatternLockListener;

public class PatternLockView extends View {

    /** A cell of the grid; its id is row * 3 + column. */
    public static class Dot {
        public final int row;
        public final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getId() {
            // Ids assume three columns because this stub always draws a 3 by 3 grid, unlike the
            // library, where dotCount sets the grid size.
            return row * 3 + column;
        }
    }

    /** How a dot is drawn: its radius, and the end of the line running out to it while it moves. */
    public static class DotState {
        public float size;
        public float lineEndX;
        public float lineEndY;
        public ValueAnimator lineAnimator;
    }

    public float dotNormalSize;
    public float dotSelectedSize;
    public long dotAnimationDuration = 190;
    public Interpolator dotInterpolator = new DecelerateInterpolator();

    private final DotState[] states = new DotState[9];
    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockListener> listeners = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX;
    private float touchY;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the View's own attributes are read from attrs, so sizes, colours and duration
        // always start at these defaults; the library reads its own XML attributes for them.
        float density = getResources().getDisplayMetrics().density;
        dotNormalSize = 6 * density;
        dotSelectedSize = 12 * density;
        for (int i = 0; i < states.length; i++) {
            states[i] = new DotState();
            states[i].size = dotNormalSize;
        }
        dotPaint.setColor(Color.DKGRAY);
        linePaint.setColor(Color.DKGRAY);
        linePaint.setStrokeWidth(3 * density);
    }

    /** How the drawn pattern is shown: as drawn (CORRECT) or refused (WRONG). */
    public static final class PatternViewMode {
        public static final int CORRECT = 0;
        public static final int WRONG = 2;
    }

    private int correctStateColor = Color.DKGRAY;
    private int wrongStateColor = Color.RED;
    private boolean tactileFeedbackEnabled;

    public void setCorrectStateColor(int color) {
        correctStateColor = color;
        setViewMode(PatternViewMode.CORRECT);
    }

    public void setWrongStateColor(int color) {
        wrongStateColor = color;
    }

    public void setViewMode(int mode) {
        int color = mode == PatternViewMode.WRONG ? wrongStateColor : correctStateColor;
        dotPaint.setColor(color);
        linePaint.setColor(color);
        invalidate();
    }

    public boolean isTactileFeedbackEnabled() {
        return tactileFeedbackEnabled;
    }

    /** When on, the phone gives a short vibration as a dot joins the pattern. */
    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void addPatternLockListener(PatternLockListener listener) {
        listeners.add(listener);
    }

    public void clearPattern() {
        pattern.clear();
        invalidate();
        for (PatternLockListener listener : listeners) {
            listener.onCleared();
        }
    }

    private float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    /** Grows or shrinks a dot's radius from one size to another, then runs end (if any). */
    public void animateDotSize(float from, float to, long duration, Interpolator interpolator,
                               final DotState state, final Runnable end) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(animation -> {
            state.size = (float) animation.getAnimatedValue();
            invalidate();
        });
        if (end != null) {
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    end.run();
                }
            });
        }
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.start();
    }

    /** Adds the dot under (x, y) to the pattern if it is not in it yet. */
    private void hit(float x, float y) {
        float radius = Math.min(getWidth(), getHeight()) / 6f * 0.7f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                DotState state = states[row * 3 + column];
                if (Math.hypot(x - centerX(column), y - centerY(row)) > radius || containsDot(row, column)) {
                    continue;
                }
                animateDotSize(dotNormalSize, dotSelectedSize, dotAnimationDuration, dotInterpolator, state,
                        new PatternLockRunnable(this, state));
                if (!pattern.isEmpty()) {
                    Dot last = pattern.get(pattern.size() - 1);
                    ValueAnimator line = ValueAnimator.ofFloat(0f, 1f);
                    line.addUpdateListener(new DotPathAnimator(this, state, centerX(last.column), centerX(column),
                            centerY(last.row), centerY(row)));
                    line.addListener(new DotEndListener(this, state));
                    line.setDuration(100);
                    state.lineAnimator = line;
                    line.start();
                }
                pattern.add(new Dot(row, column));
                if (tactileFeedbackEnabled) {
                    performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY);
                }
                for (PatternLockListener listener : listeners) {
                    listener.onProgress(new ArrayList<>(pattern));
                }
            }
        }
    }

    private boolean containsDot(int row, int column) {
        for (Dot dot : pattern) {
            if (dot.row == row && dot.column == column) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                for (PatternLockListener listener : listeners) {
                    listener.onStarted();
                }
                hit(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                hit(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty()) {
                    for (PatternLockListener listener : new ArrayList<>(listeners)) {
                        listener.onComplete(new ArrayList<>(pattern));
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            DotState state = states[to.getId()];
            boolean moving = state.lineAnimator != null;
            canvas.drawLine(centerX(from.column), centerY(from.row), moving ? state.lineEndX : centerX(to.column),
                    moving ? state.lineEndY : centerY(to.row), linePaint);
        }
        if (!pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                canvas.drawCircle(centerX(column), centerY(row), states[row * 3 + column].size / 2, dotPaint);
            }
        }
    }
}
