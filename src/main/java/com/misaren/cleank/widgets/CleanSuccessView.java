/*
 * Shows a pill-shaped success badge that animates away and comes back with a white check mark.
 * init hides the view, prepares the fill and stroke paints, and chains the animators.
 * onSizeChanged sets the corner radius and builds the check path. onDraw paints the rounded
 * rectangle and, while drawCheck is set, the check. The update listeners are given this view, and
 * within this class the fields drawCheck and horizontalInset are read only by onDraw.
 */
package com.misaren.cleank.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.misaren.cleank.R;

import app.clean.scan.SuccessAnimatorListener;
import app.cleaner.ui.widget.SuccessFadeListener;
import app.common.DisplayUtils;

import unnamed.SuccessUpdateListener;

public final class CleanSuccessView extends View {

    public Path checkPath;
    public PathMeasure pathMeasure;
    public float horizontalInset;
    public boolean drawCheck;
    /**
     * -1 marks the radius as unset. onSizeChanged replaces it with half the height only while it
     * still holds -1, which gives semicircular ends.
     */
    public float roundRadius = -1f;
    public float halfHeight;
    public Paint fillPaint;
    public Paint strokePaint;
    public AnimatorSet animator;
    /**
     * Stored through setOnAnimatorListener. No method in this class calls it.
     */
    public AnimationListener animatorListener;

    public final void init() {
        // The view starts hidden, and start runs the animation without changing visibility.
        setVisibility(View.GONE);

        TextPaint textPaint = new TextPaint();
        //设置抗锯齿标志
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        //设置起点位置，左中右3个选项
        textPaint.setTextAlign(Paint.Align.LEFT);
        //创建实心画笔
        Paint fillPaint = new Paint();
        //设置画笔宽度
        fillPaint.setStrokeWidth(4);
        //设置为实心
        fillPaint.setStyle(Paint.Style.FILL);
        //设置抗锯齿
        fillPaint.setAntiAlias(true);
        //设置颜色
        fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        this.fillPaint = fillPaint;
        Paint strokePaint = new Paint();
        // The check stroke is 5 dp, converted to pixels for the current display density.
        strokePaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 5.0f));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);
        this.strokePaint = strokePaint;
        checkPath = new Path();
        DisplayUtils.initScreenSize(getContext());
        float f = DisplayUtils.screenHeight;
        // Slides down by half the screen height, as read by DisplayUtils after initScreenSize.
        float distanceYAnim1 = f / 2;
        // start plays a sequence of about 2000 ms. The view scales to 1.3 while sliding down half
        // the screen (400 ms), then this 1-to-0 animator runs for 800 ms, then a 0-to-720 animator
        // runs for 400 ms, then a 400 ms slide returns it to translationY 0.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1, 0);
        float distanceYAnim3 = 0.0f;
        alphaAnimator.setDuration(800L);
        alphaAnimator.addUpdateListener(new SuccessUpdateListener(0, this));
        alphaAnimator.addListener(new SuccessFadeListener(this));
        AnimatorSet scaleAnimation = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator
                .ofFloat(this, "scaleX", 1.0f, 1.3f).setDuration(400);
        ObjectAnimator scaleYAnimator = ObjectAnimator
                .ofFloat(this, "scaleY", 1.0f, 1.3f).setDuration(400);
        ObjectAnimator translateYAnimator = ObjectAnimator
                .ofFloat(this, "translationY", distanceYAnim3, distanceYAnim1).setDuration(400);
        // The three 400 ms animators run together, and the 1-to-0 animator starts only after they
        // finish.
        scaleAnimation.play(scaleXAnimator).with(scaleYAnimator).with(translateYAnimator)
                .before(alphaAnimator);

        ValueAnimator showCheckAnimator = ValueAnimator.ofFloat(0, 720f);
        showCheckAnimator.setDuration(400);
        showCheckAnimator.addUpdateListener(new SuccessUpdateListener(1, this));

        AnimatorSet translateAnimator2 = new AnimatorSet();
        ObjectAnimator translateYAnimator2 = ObjectAnimator
                .ofFloat(this, "translationY", distanceYAnim1, distanceYAnim3).setDuration(400);
        // The slide back waits until the 0-to-720 animator has finished.
        translateAnimator2.play(translateYAnimator2).after(showCheckAnimator);
        animator = new AnimatorSet();
        if (animator != null)
            animator.addListener(new SuccessAnimatorListener(this));
        // The outer set starts translateAnimator2 when the scale-and-fade group ends. The
        // SuccessAnimatorListener above is attached to this whole sequence.
        if (animator != null)
            animator.play(scaleAnimation).before(translateAnimator2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fillPaint != null) {
            RectF rect = new RectF();
            // The rectangle spans the full height and is inset by horizontalInset on both sides.
            // With the default radius of half the height it draws as a capsule.
            rect.left = horizontalInset;
            rect.top = 0;
            rect.right = getWidth() - horizontalInset;
            rect.bottom = getHeight();
            canvas.drawRoundRect(
                    rect, roundRadius, roundRadius, fillPaint
            );
        }
        if (drawCheck && checkPath != null && strokePaint != null) {
            if (strokePaint != null) {
                canvas.drawPath(checkPath, strokePaint);
            }
        }
    }

    public final void start() {
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        halfHeight = getHeight() / 2f;
        if (roundRadius == -1f) {
            roundRadius = halfHeight;
        }
        if (checkPath != null) {
            // check mark centred horizontally in the view
            float checkOffsetX = (w - h) / 2;
            // The integer divisions round the points to whole pixels. For w = 300 and h = 100 the
            // offset is 100, and the check runs from (136, 50) to (150, 60) to (166, 40).
            checkPath.moveTo(checkOffsetX + (getHeight() / 8 * 3f), getHeight() / 2f);
            checkPath.lineTo(checkOffsetX + (getHeight() / 2f), getHeight() / 5 * 3f);
            checkPath.lineTo(checkOffsetX + (getHeight() / 3 * 2f), getHeight() / 5 * 2f);
            // forceClosed is true, so the measured length also counts a segment from the last
            // point back to the first.
            pathMeasure = new PathMeasure(checkPath, true);
        }
    }

    public final AnimationListener getOnAnimatorListener() {
        return this.animatorListener;
    }

    public final void setOnAnimatorListener(AnimationListener listener) {
        this.animatorListener = listener;
    }

    public CleanSuccessView(Context context) {
        super(context);
        init();
    }

    public CleanSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Start and end callbacks that a client registers through setOnAnimatorListener.
     */
    public interface AnimationListener {
        void onStart();

        void onEnd();
    }
}
