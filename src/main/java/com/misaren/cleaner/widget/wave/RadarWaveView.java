/*
 * Draws a filled circle with one expanding ring over it; the ring grows from baseRadius toward
 * baseRadius plus maxRadius while its alpha and stroke width change. Three value animators, one
 * per ring color, run one after another through an AnimatorSet. Each update writes the shared
 * currentRadius and strokePaint and calls invalidate, and onDraw then renders both circles.
 * maxRadius comes from the view size in onSizeChanged. startWaves runs the set, which restarts
 * itself on end until stopWaves sets the stop flag.
 */
package com.misaren.cleaner.widget.wave;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.misaren.cleank.R;

public class RadarWaveView extends View {

    private Paint strokePaint, fillPaint;
    private int waveColor = 0x66ffffff;//波纹颜色
    private float currentRadius;//当前扩散半径
    private float radiusRatio = 0.85f;//波纹扩散半径
    private float maxRadius;//扩散半径最大值
    private int strokeColorRes = R.color.colorAccent;//扩散环描边颜色
    private int secondaryColorRes = R.color.colorAccent;//扩散环描边颜色
    private int tertiaryColorRes = R.color.colorAccent;//扩散环描边颜色
    /**
     * Built from the three fields above, which Java initializes first in declaration order; all
     * three name colorAccent.
     */
    private int[] waveColors = {
            strokeColorRes,
            secondaryColorRes,
            tertiaryColorRes
    };
    private float baseRadius = 0;
    private long durationMs = 2000;
    private ValueAnimator[] waveAnimators;
    private AnimatorSet animatorSet;
    // 停止后不再循环播放
    private boolean wavesStopped;

    public RadarWaveView(Context context) {
        this(context, null);
    }

    public RadarWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One animator per entry of waveColors; animator i colors its ring with waveColors[i].
        waveAnimators = new ValueAnimator[3];
        initFillPaint();//圆形填充画笔
        initStrokePaint();//扩散圈画笔
        for (int i = 0; i < waveAnimators.length; i++) {
            initWaveAnimator(i);
        }
        //动画集合，按第一、第二、第三的次序依次播放
        setupAnimatorSet();
    }

    /**
     * 扩散动画实现
     */
    private void initWaveAnimator(final int index) {
        waveAnimators[index] = ValueAnimator.ofFloat(0, 1);
        waveAnimators[index].setDuration(durationMs);
        waveAnimators[index].setInterpolator(new DecelerateInterpolator());
        waveAnimators[index].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // E.g. with maxRadius 85 and progress 0.5, the radius is baseRadius plus 42.5.
                currentRadius = baseRadius + (maxRadius * progress);
                strokePaint.setColor(getContext().getResources().getColor(waveColors[index]));
                // Alpha rises as (0.7 + progress) * 100, from 70 at progress 0 to 160 at 0.9. It
                // then switches to (1.4 - progress) * 100, about 50 falling to 40 at progress 1,
                // so the ring dims sharply near the end.
                if (progress > 0.9) {
                    strokePaint.setAlpha((int) ((0.4 + (1.0f - progress)) * 100));
                } else {
                    strokePaint.setAlpha((int) ((0.7 + progress) * 100));
                }
                // Stroke widens from 1 to 3 over the animation.
                strokePaint.setStrokeWidth(1 + (2 * progress));
                invalidate();
            }
        });
    }

    /**
     * 动画顺序控制，结束后循环播放
     */
    private void setupAnimatorSet() {
        animatorSet = new AnimatorSet();
        // Orders the set as animator 0, then 1, then 2.
        animatorSet.play(waveAnimators[1]).before(waveAnimators[2]).after(waveAnimators[0]);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarts the whole sequence for a continuous loop unless stopWaves has set the
                // flag.
                if (!wavesStopped) {
                    animatorSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 填充画笔设置
     */
    private void initFillPaint() {
        fillPaint = new Paint();
        fillPaint.setStrokeWidth(5);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(waveColor);
    }

    /**
     * 扩散圈画笔
     */
    private void initStrokePaint() {
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(3);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(getContext().getResources().getColor(strokeColorRes));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFilledCircle(canvas);
        drawRing(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // E.g. a 200 x 300 view gives 200 * 0.85 / 2 = 85.
        maxRadius = Math.min(w, h) * radiusRatio / 2;
    }

    private void drawFilledCircle(Canvas canvas) {
        // The filled disc always uses maxRadius; the ring is drawn over it at the animated radius.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, maxRadius, fillPaint);
    }

    private void drawRing(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, currentRadius, strokePaint);
    }

    /**
     * 动画开始
     */
    public void startWaves() {
        // Clears the stop flag so the end listener loops again.
        wavesStopped = false;
        animatorSet.start();
    }

    public void stopWaves() {
        // The flag must be set before end(), because end() fires onAnimationEnd, which would
        // otherwise start the set again.
        wavesStopped = true;
        animatorSet.end();
    }
}
