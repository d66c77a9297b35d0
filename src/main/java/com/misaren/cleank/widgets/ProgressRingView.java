package com.misaren.cleank.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The ring around the clean button (CleanView): an arc of progress / maxProgress of the circle,
 * turning while it is indeterminate and started.
 */
public final class ProgressRingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float maxProgress = 100f;
    private float progress;
    private boolean indeterminate;
    /**
     * drawArc measures angles clockwise from three o'clock, so -90 starts the arc at twelve
     * o'clock.
     */
    private float startAngle = -90f;
    private ValueAnimator spin;

    public ProgressRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 6 dp in pixels; at density 3 it is 18 px.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        // This doesn't redraw or start anything; it only decides whether the next start() spins.
        this.indeterminate = indeterminate;
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Turns the ring once a second while it is indeterminate. */
    public void start() {
        // A second start() while already spinning returns here, so only one animator runs.
        if (!indeterminate || spin != null) {
            return;
        }
        spin = ValueAnimator.ofFloat(0f, 360f);
        spin.setDuration(1000L);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        spin.addUpdateListener(animation -> {
            // Over each second the start angle goes from -90 to 270, one full turn.
            startAngle = (float) animation.getAnimatedValue() - 90f;
            invalidate();
        });
        spin.start();
    }

    /** Stops the turning; with reset the ring is also emptied. */
    public void stop(boolean reset) {
        if (spin != null) {
            spin.cancel();
            // Cleared so a later start() can build a new animator.
            spin = null;
        }
        if (reset) {
            progress = 0f;
            startAngle = -90f;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke so the stroke stays inside the view. For a 100 px
        // view and an 18 px stroke, the oval spans 9 to 91.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Sweep is progress / maxProgress of the circle: 25 of 100 gives 90 degrees.
        canvas.drawArc(bounds, startAngle, 360f * progress / maxProgress, false, paint);
    }
}
