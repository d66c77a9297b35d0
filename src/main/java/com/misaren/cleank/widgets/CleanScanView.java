/*
 * Draws an animated radar: a translucent ring that widens and fades around a sweep-gradient disc
 * that turns. init builds the paints and the per-frame growth step, onSizeChanged fixes the
 * centre, and onDraw grows the ring one step per call and draws the sweep through rotationMatrix.
 * start posts a ScanRotator on a new Handler. The rotator turns rotationMatrix by 5.76 degrees and
 * invalidates the view, then posts itself again after 16 ms while handler is non-null, so stop
 * only has to clear that field.
 */
package com.misaren.cleank.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.misaren.cleank.R;

public final class CleanScanView extends View {

    public int strokeColor = -13421773;
    public Handler handler;
    public Matrix rotationMatrix;
    public Paint sweepPaint;
    public Paint wavePaint;
    public int sweepColor = -12018177;
    public int period = 1400;
    public float centerX;
    public float centerY;
    public float maxWidth = 50.0f;
    public float ringWidth;
    public float widthStep = 0.5f;
    /**
     * Radius fractions of the measured width. onDraw uses only the last one, 3/9, so a 300 px view
     * gets a 100 px sweep disc.
     */
    public final float[] radiusRatios = {1.0f / 7.0f, 2.0f / 8.0f, 3.0f / 9.0f};
    public final ScanRotator rotator = new ScanRotator(this);

    public final void init() {
        Paint strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        Paint sweepPaint = new Paint();
        sweepPaint.setColor(sweepColor);
        sweepPaint.setAntiAlias(true);
        // centerX and centerY are still 0 when the constructors call init, so this gradient is
        // centred at the origin. onDraw replaces it with one built at the real centre on every
        // frame.
        sweepPaint.setShader(new SweepGradient(centerX, centerY, Color.TRANSPARENT, ContextCompat.getColor(getContext(), R.color.colorRadar)));
        this.sweepPaint = sweepPaint;
        Paint wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWave));
        this.wavePaint = wavePaint;
        // period / 16L is integer division: 1400 / 16 = 87 frames, so widthStep = 50 / 87 ≈ 0.575,
        // and the ring takes about 87 frames to reach maxWidth.
        rotationMatrix = new Matrix();
        // ring growth per frame, with one frame every 16 ms
        widthStep = maxWidth / (period / 16L);
    }

    /**
     * Keeps an exact size but otherwise caps it at 300 px: AT_MOST 1080 gives 300, AT_MOST 200
     * gives 200, and UNSPECIFIED gives 300.
     */
    public final int measureSize(int measureSpecSize) {
        int mode = MeasureSpec.getMode(measureSpecSize);
        int measuredSize = MeasureSpec.getSize(measureSpecSize);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                measuredSize = Math.min(300, measuredSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                measuredSize = 300;
            default:
                break;
        }
        return measuredSize;
    }

    // square view, sized from the width spec
    @Override
    public void onMeasure(int widthSpecSize, int heightSpecSize) {
        setMeasuredDimension(measureSize(widthSpecSize), measureSize(widthSpecSize));
    }

    @Override
    public void onSizeChanged(int width, int height, int oldW, int oldH) {
        super.onSizeChanged(width, height, oldW, oldH);
        centerX = width / 2.0f;
        centerY = height / 2.0f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            float base = getMeasuredWidth() * radiusRatios[2];
            // The stroke width is read before it is updated below, so the radius adds half of the
            // previous frame's width and keeps the ring's inner edge near the disc edge as it
            // thickens.
            float radius = base + wavePaint.getStrokeWidth() / 2;
            // the ring widens each frame and fades out as it grows
            ringWidth = ringWidth + widthStep;
            if (ringWidth > maxWidth) {
                ringWidth = 1;
            }
            if (wavePaint != null)
                wavePaint.setStrokeWidth(ringWidth);
            float distance = 1 - ringWidth / maxWidth;
            // Opacity falls as the ring widens and is capped at 0.8. Width 1 gives 1 - 1/50 =
            // 0.98, capped to 204; width 45 gives 0.1, so 25.
            float alpha = Math.min(0.8f, distance) * 255;
            if (wavePaint != null)
                wavePaint.setAlpha((int) alpha);
            RectF arcRect = new RectF((centerX - radius), (centerX - radius),
                    (centerX + radius), (centerY + radius));
            canvas.drawArc(arcRect, 0, 360, false, wavePaint);
            // save and restore keep the rotation from rotationMatrix limited to the sweep disc.
            // The ring above is drawn without rotation.
            canvas.save();
            SweepGradient sweepGradient = new SweepGradient(centerX, centerY, Color.TRANSPARENT,
                    ContextCompat.getColor(getContext(), R.color.colorRadar));
            sweepPaint.setShader(sweepGradient);
            canvas.concat(rotationMatrix);
            canvas.drawCircle(centerX, centerY, (getMeasuredWidth() * radiusRatios[2]), sweepPaint);
            canvas.restore();
        }
    }

    /**
     * The null check stops a second call from posting a second rotator loop. The no-argument
     * Handler binds to the calling thread's Looper, so this must run on a thread that has one.
     */
    public final void start() {
        if (handler == null) {
            handler = new Handler();
            handler.post(rotator);
        }
    }

    /**
     * The rotator stops re-posting itself once handler is null. rotationMatrix keeps its angle, so
     * a later start resumes from the same position.
     */
    public final void stop() {
        handler = null;
    }

    public CleanScanView(Context context) {
        super(context);
        init();
    }

    public CleanScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
