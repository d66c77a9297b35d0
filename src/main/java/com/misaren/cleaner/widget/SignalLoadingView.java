/*
 * Custom view that draws a signal icon, a stroked ring with a filled centre dot and three pairs of
 * concentric 90-degree arcs facing left and right, and spins the whole view with an endlessly
 * repeating ObjectAnimator on its rotation property. XML attributes set color, duration and
 * interpolator before the paints are built from that color. Geometry comes from the view size in
 * onSizeChanged, which also restarts the spin; the duration and interpolator setters likewise
 * cancel the running animator and start a fresh one from 0 degrees.
 */
package com.misaren.cleaner.widget;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.misaren.cleaner.R;

public class SignalLoadingView extends View {

    private float centerX;
    private float centerY;

    private Paint strokePaint;
    private Paint fillPaint;

    private int signalColor = Color.WHITE;

    private float strokeWidth;
    private float radius;
    private float dotRadius;

    private RectF outerBounds;
    private RectF middleBounds;
    private RectF innerBounds;

    private ObjectAnimator animator;
    /**
     * Kept as the default when the interpolator attribute is absent or outside 0 to 8.
     */
    private TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private long duration = 1000;
    private long pausedPlayTime;

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext()
                .obtainStyledAttributes(attrs, R.styleable.SignalLoadingView);

        // Attributes are read by index into the styleable array: 0 duration, 1 interpolator
        // choice, 2 color.
        signalColor = ta.getColor(2, Color.WHITE);

        duration = ta.getInteger(0, 1000);

        int animatorId = ta.getInt(1, 0);
        switch (animatorId) {
            case 0:
                interpolator = new AccelerateDecelerateInterpolator();
                break;

            case 1:
                interpolator = new AccelerateInterpolator();
                break;

            case 2:
                interpolator = new DecelerateInterpolator();
                break;

            case 3:
                interpolator = new BounceInterpolator();
                break;

            case 4:
                // Half a cycle: the fraction rises to 1 mid-run and falls back to 0, so each run
                // turns forward to 360 and back.
                interpolator = new CycleInterpolator(0.5f);
                break;

            case 5:
                interpolator = new LinearInterpolator();
                break;

            case 6:
                interpolator = new AnticipateOvershootInterpolator();
                break;

            case 7:
                interpolator = new AnticipateInterpolator();
                break;

            case 8:
                interpolator = new OvershootInterpolator();
                break;

            default:
                break;
        }

        ta.recycle();
    }

    /**
     * Must run after readAttributes, since both paints copy signalColor when created; the three
     * RectFs are reused by every onDraw instead of being allocated per frame.
     */
    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(signalColor);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(signalColor);
        fillPaint.setStyle(Paint.Style.FILL);

        outerBounds = new RectF();
        middleBounds = new RectF();
        innerBounds = new RectF();
    }

    private void startRotationAnimation() {
        // Each call builds a new animator starting at 0 degrees rather than reusing the previous
        // one.
        animator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

    public void pauseAnimation() {
        if (animator != null && animator.isRunning()) {
            // Cancelling leaves the view at its current angle; the elapsed time is kept so
            // resumeAnimation can seek back to it.
            pausedPlayTime = animator.getCurrentPlayTime();
            animator.cancel();
        }
    }

    public void resumeAnimation() {
        if (animator != null && !animator.isRunning()) {
            animator.setCurrentPlayTime(pausedPlayTime);
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing happens around the origin moved to the view centre, so rotating about the view's
        // pivot keeps the icon in place.
        canvas.translate(centerX, centerY);

        canvas.drawCircle(0, 0, radius, strokePaint);
        canvas.drawCircle(0, 0, dotRadius, fillPaint);

        // Arc boxes are 6/8, 5/8 and 4/8 of the ring radius; with radius 92 they span 69, 57.5 and
        // 46.
        outerBounds.set(-radius* 6 / 8, -radius* 6 / 8, radius* 6 / 8, radius* 6 / 8);
        middleBounds.set(-radius* 5 / 8, -radius* 5 / 8, radius* 5 / 8, radius* 5 / 8);
        innerBounds.set(-radius* 4 / 8, -radius* 4 / 8, radius* 4 / 8, radius* 4 / 8);

        // Angles run clockwise from 3 o'clock, so -45 with a 90 sweep is the right-hand wedge and
        // 135 is the left-hand one; useCenter false draws open arcs.
        canvas.drawArc(outerBounds, -45, 90, false, strokePaint);
        canvas.drawArc(middleBounds, -45, 90, false, strokePaint);
        canvas.drawArc(innerBounds, -45, 90, false, strokePaint);

        canvas.drawArc(outerBounds, 135, 90, false, strokePaint);
        canvas.drawArc(middleBounds, 135, 90, false, strokePaint);
        canvas.drawArc(innerBounds, 135, 90, false, strokePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // When both sides are AT_MOST, as wrap_content usually gives, the params switch to
        // MATCH_PARENT; this pass's measured size is unchanged and the new params apply on the
        // layout that setLayoutParams requests.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        pauseAnimation();

        // For 200 x 300: dimen 200, strokeWidth 4, radius 100 - 8 = 92 (dimen / 2 is integer
        // division), dotRadius 9.2, centre (100, 150); subtracting two stroke widths keeps the
        // ring stroke inside the smaller side.
        int dimen = Math.min(w, h);

        strokeWidth = dimen / 50.0f;
        radius = dimen / 2 - 2 * strokeWidth;
        dotRadius = radius / 10;

        strokePaint.setStrokeWidth(strokeWidth);

        centerX = w / 2;
        centerY = h / 2;

        startRotationAnimation();
    }

    /**
     * Takes effect at once: the current spin is cancelled and a new one starts from 0 degrees with
     * this duration.
     */
    public void setDuration(long duration) {
        this.duration = duration;

        pauseAnimation();
        startRotationAnimation();
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        pauseAnimation();
        startRotationAnimation();
    }

    /**
     * Both paints are updated directly because they read signalColor only when created.
     */
    public void setSignalColor(int signalColor) {
        this.signalColor = signalColor;
        strokePaint.setColor(signalColor);
        fillPaint.setColor(signalColor);
        invalidate();
    }

    /**
     * Skips readAttributes, so color, duration and interpolator keep their field defaults.
     */
    public SignalLoadingView(Context context) {
        super(context);
        initPaints();
    }

    public SignalLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initPaints();
    }

    public SignalLoadingView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initPaints();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SignalLoadingView(Context context, AttributeSet attrs,
                             int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
        initPaints();
    }
}
