/*
 * Draws a single ring whose stroke widens and fades on each draw, then snaps back thin and starts
 * again. initPaint sets up a stroke paint and the per-frame growth, strokeStep. onDraw adds that
 * step to strokeWidth, wraps it once it passes maxStrokeWidth, derives alpha from it and draws a
 * circle at about a third of the measured width. startAnimation posts animTask, which invalidates
 * the view every 16 ms while handler is set, and stopAnimation clears handler to end the loop.
 */
package com.misaren.cleank.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.misaren.cleank.R;

import kotlin.jvm.internal.Intrinsics;

public final class WaveView extends View {

     public int duration = 1400;
    public float strokeWidth;
    public Handler handler;
    public Paint paint;
    public float centerX;
    public float centerY;
     public float maxStrokeWidth = 50.0f;
     public float strokeStep = 0.5f;
     /**
      * Only the last ratio, about one third, is used to size the ring.
      */
     public final float[] ringRatios = new float[] { 0.14285715f, 0.25f, 0.33333334f };
     public final WaveRedrawTask animTask = new WaveRedrawTask(this);


     public int color = 0xFFFFFFFF;

    public WaveView(final Context context) {
        super(context);
        if(context != null) {
            initPaint();
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        throw null;
    }

    /**
     * Builds the stroke paint, coloured from a resource rather than the color field, and then sets
     * strokeStep. The divisor uses integer division, so 1400 / 16 gives 87 and each frame adds 50
     * / 87, about 0.575 pixels.
     */
    public final void initPaint() {
        Paint paint;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorWave));
        this.paint = paint;
        // stroke growth per 16 ms frame over the whole duration
        strokeStep =  maxStrokeWidth / (duration / 16L);
    }

    @Override
    public void onDraw(android.graphics.Canvas canvas) {

        super.onDraw(canvas);
        if (canvas != null) {
            int measuredWidth = getMeasuredWidth();
            float radius = measuredWidth * ringRatios[2];
            Paint paint2 = this.paint;
            // Half the stroke is read before this frame's update, so the radius uses last frame's
            // stroke; for example, a width of 300 gives radius 100, and a previous stroke of 20
            // makes it 110.
            float newRadius = radius + paint2.getStrokeWidth() / 2;
            strokeWidth += strokeStep;
            // Once the stroke passes 50 it restarts at 1, beginning a new wave.
            if (strokeWidth > maxStrokeWidth) {
                strokeWidth = 1f;
            }

            Paint paint = this.paint;
            if (paint != null) {
                paint.setStrokeWidth(strokeWidth);
            }


            paint = this.paint;
            // Alpha falls as the stroke grows and is capped at 80 percent: a stroke of 25 gives
            // 255 × 0.5 = 127, while a stroke of 1 gives 204.
            float newAlpha = (float)255 * Math.min(0.8f, 1 - strokeWidth / maxStrokeWidth);
            if (paint != null) {
                paint.setAlpha((int)newAlpha);
            }

            RectF rect = new RectF(centerX - newRadius, centerX - newRadius, centerX + newRadius, newRadius + centerY);
            Paint paint3 = this.paint;
            if (paint3 != null) {
                // A full 360-degree arc drawn without the centre gives the whole ring outline.
                canvas.drawArc(rect, 0.0f, 360.0f, false, paint3);
            } else {
                throw null;
            }
        }
    }


    public WaveView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if(context != null) {
            if(attrs != null) {
                initPaint();
                return;
            }
            Intrinsics.checkNotNullParameter(attrs, "attrs");
            throw null;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        throw null;
    }

    public WaveView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(context != null) {
            if(attrs != null) {
                initPaint();
                return;
            }
            Intrinsics.checkNotNullParameter(attrs, "attrs");
            throw null;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        throw null;
    }



    public final int measureSize(final int measureSpec) {
        int mode = android.view.View.MeasureSpec.getMode(measureSpec);
        int size = android.view.View.MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                size = 300;
                break;
            case MeasureSpec.AT_MOST:
                size = Math.min(300, size);
                break;
        }
        return size;
    }



    public final void startAnimation() {
        // Starts only when no handler exists, so a running loop is not doubled.
        if (handler == null) {
            handler = new Handler();
            if (handler != null) {
                handler.post(animTask);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }

    }

    public final void stopAnimation() {
        // The task already posted still runs once, finds no handler and stops.
        handler = null;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(widthMeasureSpec));
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw,final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2.0f;
        centerY = h / 2.0f;
    }


    public final void setColor(int colorRes) {
        // Takes a colour resource id, resolves it through the context, and skips the work when the
        // same id is passed as last time.
        if (this.color != colorRes) {
            this.color = colorRes;
            Paint paint = this.paint;
            if (paint != null) {
                paint.setColor(ContextCompat.getColor(this.getContext(), colorRes));
            }
        }

    }
}
