/*
 * Draws an animated ring of round dots, each placed by a distance and an angle in degrees around
 * the view's centre. `configure` must run before the first draw, since it creates the granule
 * list. `start` runs an endless `ValueAnimator` that only calls `invalidate` each frame. `onDraw`
 * then advances every granule through `moveGranules` and plots it. `clearMode` picks between a
 * steady inward spiral and a small random jitter, and the band that dots respawn into comes from
 * the two radii set in `onMeasure`.
 */
package com.wx.airpurgeview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Random;

public final class GranuleView extends View {
    private final Paint paint = new Paint();
    private int color = -1;
    private float radius;
    private float ratio;

    private ValueAnimator animator;

    private float maxRadius;
    private float innerRadius;
    private float speed = 1.2f;

    private boolean clearMode;

    private int granuleCount;

    private ArrayList<GranulePoint> granules;

    public GranuleView(Context context) {
        this(context, null);
    }

    public GranuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GranuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replacing the list with an empty one makes the next `moveGranules` call scatter a fresh set
     * of `granuleCount` dots. A stroke width of `radius * 2` with a round cap makes each
     * `drawPoint` a filled circle of that radius.
     */
    public final void configure(int granuleCount, float ratio, float radius, int color) {
        this.granuleCount = granuleCount;
        this.ratio = ratio;
        this.radius = radius;
        this.color = color;
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(radius * 2);
        granules = new ArrayList<>();
    }

    public final void setClearMode(boolean clearMode) {
        this.clearMode = clearMode;
    }

    public final boolean getClearMode() {
        return clearMode;
    }

    public final void setSpeedLevel(long speedLevel) {
        // `speed` is the number of degrees added per frame in clear mode: a `speedLevel` of 2500
        // gives 1.2, the default.
        speed = 3000f / (float) speedLevel;
    }

    public final void start(boolean clearMode) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // The animated values 0 to 360 are never read; the animator only serves as a frame clock
        // for redraws.
        animator = new ValueAnimator();
        animator.setFloatValues(0f, 360f);
        animator.setDuration(10 * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                invalidate();
            }
        });
        this.clearMode = clearMode;
        animator.start();
    }

    public final void stop() {
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator.removeAllListeners();

            clearMode = false;
            // The redraw reaches `onDraw` with the animator no longer running, so it returns early
            // and the dots disappear.
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // `maxRadius` is half the diagonal, so dots can reach the corners: 300 by 400 gives 250.
        // `innerRadius` is `ratio / 4` of the shorter side, so a `ratio` of 1 gives 75 there.
        maxRadius =
                (float) (Math.sqrt(getMeasuredWidth() * getMeasuredWidth() + getMeasuredHeight() * getMeasuredHeight()) / 2);
        innerRadius = ratio / 4f * Math.min(getMeasuredWidth(), getMeasuredHeight());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null || !animator.isRunning()) {
            return;
        }

        moveGranules();

        Iterable<GranulePoint> iterable = granules;
        for (GranulePoint aGranules : iterable) {
            // Granules fade out as they approach the inner radius
            int alpha = (int) (Math.abs((aGranules.getDistance() - innerRadius) / (maxRadius - innerRadius)) * 255);
            paint.setAlpha(alpha);
            // The angle is converted from degrees to radians, and the point is offset from the
            // view's centre.
            float moveX = aGranules.getDistance() * (float) Math.cos(aGranules.getAngle() * Math.PI / 180) + getMeasuredWidth() / 2f;
            float moveY = aGranules.getDistance() * (float) Math.sin(aGranules.getAngle() * Math.PI / 180) + getMeasuredHeight() / 2f;
            canvas.drawPoint(moveX, moveY, paint);
        }
    }

    public final void moveGranules() {
        int i;
        Random random = new Random();
        // Scattering waits for the first frame so the radii from `onMeasure` are already known.
        if (granules.size() == 0) {
            // First frame: scatter granules randomly between the inner and outer radius
            for (i = 0; i < granuleCount; i++) {
                float distance;
                distance = random.nextFloat() * (maxRadius - innerRadius) + innerRadius;
                float angle;
                angle = (float) (random.nextFloat() * 360);
                granules.add(new GranulePoint(distance, angle));
            }
        } else {
            if (clearMode) {
                // Clear mode: granules spiral steadily inward and respawn at a random distance once inside
                for (i = 0; i < granules.size(); i++) {
                    if (granules.get(i).getDistance() < innerRadius) {
                        granules.get(i).setDistance(random.nextFloat() * (maxRadius - innerRadius) + innerRadius);
                    } else {
                        // Each frame moves a dot inward by `speed / 320` of the band width: 1.2 ×
                        // 175 / 320 ≈ 0.66 px.
                        granules.get(i).setDistance(granules.get(i).getDistance() - speed * (maxRadius - innerRadius) / 320f);
                    }

                    // The wrap applies only after the angle passes 360, so an angle can exceed 360
                    // for one frame.
                    if (granules.get(i).getAngle() > 360) {
                        granules.get(i).setAngle(granules.get(i).getAngle() + speed - 360);
                    } else {
                        granules.get(i).setAngle(granules.get(i).getAngle() + speed);
                    }

                }

            } else {
                // Idle mode: granules drift randomly
                for (i = 0; i < granules.size(); i++) {

                    // `angleChange` is uniform within ±`speed / 20`, and the same value nudges
                    // both the angle and the distance, so the drift has no inward or outward bias.
                    float angleChange = (random.nextFloat() - 0.5f) * speed / 10;

                    if (granules.get(i).getDistance() < innerRadius) {
                        granules.get(i).setDistance(random.nextFloat() * (maxRadius - innerRadius) + innerRadius);
                    } else {
                        granules.get(i).setDistance(granules.get(i).getDistance() - (angleChange * (maxRadius - innerRadius) / 320f));
                    }

                    if (granules.get(i).getAngle() > 360) {
                        granules.get(i).setAngle(granules.get(i).getAngle() - 360 + angleChange);
                    } else {
                        granules.get(i).setAngle(granules.get(i).getAngle() + angleChange);
                    }

                }
            }

        }
    }
}
