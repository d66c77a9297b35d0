/*
 * Draws one filled circle and grows it from its current radius until it covers the whole screen,
 * giving an expanding-circle reveal. setRadius fixes the starting radius, startExpand places the
 * circle and builds a 200 ms animator whose updates write circleRadius and redraw, and
 * startAnimation runs it. onDraw reads centerX, centerY, baseRadius and circleRadius, the state
 * these calls share.
 */
package com.wx.airpurgeview.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.wx.airpurgeview.R;
import com.wx.airpurgeview.ScreenUtil;

public class CirclBigView extends View {

    private ValueAnimator animator;

    public CirclBigView(Context context) {
        this(context,null);
    }

    private Paint paint = new Paint();

    /**
     * Set together with circleRadius by setRadius; it shifts the drawn centre down, so the y given
     * to startExpand marks the circle's top edge.
     */
    private int baseRadius;

    private int circleRadius;
    private int centerX;
    private int centerY;
    private int maxRadius;

    public CirclBigView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CirclBigView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.guide_anim));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // circleRadius changes on every animation frame, while the centre stays fixed after
        // startExpand.
        canvas.drawCircle(centerX, centerY + baseRadius,
                circleRadius, paint);
    }

    public void setCircleR(int r){
        this.circleRadius = r;
        postInvalidate();
    }
    public void setColorBg(int color){
        paint.setColor(color);
    }

    /**
     * Call before startExpand, because baseY and the animator's start value both read these
     * fields.
     */
    public void setRadius(int r){
        circleRadius = r;
        baseRadius = r;
    }

    public void startExpand(int x, int y) {
        centerX = x;
        centerY = y;
        int baseY = centerY + baseRadius;
        // distances from the circle centre to the four screen corners
        int temp1 = (int) Math.sqrt(x * x + baseY * baseY);
        int temp2 = (int) Math.sqrt(x * x + (ScreenUtil.getScreenHeight(getContext()) - baseY) * (ScreenUtil.getScreenHeight(getContext()) - baseY));
        int temp3 = (int) Math.sqrt((ScreenUtil.getScreenWidth(getContext()) - x) * (ScreenUtil.getScreenWidth(getContext()) - x) + baseY * baseY);
        int temp4 = (int) Math.sqrt((ScreenUtil.getScreenWidth(getContext()) - x) * (ScreenUtil.getScreenWidth(getContext()) - x) + (ScreenUtil.getScreenHeight(getContext()) - baseY) * (ScreenUtil.getScreenHeight(getContext()) - baseY));
        // With x=100, baseY=300 on a 1080x1920 screen, the corner distances are 316, 1623, 1024
        // and 1893, so 1893 is kept.
        maxRadius = temp1 < temp2 ? temp2 : temp1;
        int maxRight = temp3 < temp4 ? temp4 : temp3;
        maxRadius = maxRadius < maxRight ? maxRight : maxRadius;

        // An extra sixth of the screen width is added; in the example above, 1893 becomes 2073.
        maxRadius += ScreenUtil.getScreenWidth(getContext()) / 6;
        int startRadius = circleRadius;
        int endRadius = maxRadius;
        animator = ValueAnimator.ofInt(startRadius, endRadius);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                circleRadius = animatedValue;
                postInvalidate();
            }
        });
        invalidate();
    }

    Animator.AnimatorListener animatorListener;

    public void startAnimation(Animator.AnimatorListener listener){
        // Only the first listener passed in is kept, and later arguments are ignored.
        if(animatorListener == null){
            animatorListener = listener;
        }
        // animator is created only in startExpand, so startExpand must run first.
        if(!animator.isRunning()){
            animator.start();
        }
        if(animatorListener != null){
            animator.addListener(animatorListener);
        }
    }

}
