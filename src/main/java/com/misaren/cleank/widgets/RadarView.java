/*
 * Draws a translucent sweep-gradient disc that can spin in place. measureSize fixes the size,
 * onSizeChanged sets the centre, and onDraw fills a circle of half the measured width through the
 * rotation held in matrix. startAnimation creates a Handler and posts spinTask, which keeps
 * rotating the matrix and invalidating the view. stopAnimation only clears handler, so the loop
 * ends at the task's next run, when it finds no handler.
 */
package com.misaren.cleank.widgets;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RadarView extends View {


    public int color = 0xFF489DFF;
    public float centerX;
    public float centerY;
    public android.graphics.Paint paint;
    public android.graphics.Matrix matrix;
    public android.os.Handler handler;
    /**
     * Built once with this view, so every post and repost reuses the same Runnable.
     */
    public final RadarSpinTask spinTask = new RadarSpinTask(this);

    public RadarView(final android.content.Context context) {
        super(context);
        if(context != null) {
            initPaint();
            return;
        }
        // Kotlin's null check raises an exception that names the parameter, so the throw after it
        // is never reached.
        Intrinsics.checkNotNullParameter(context, "context");
        throw null;
    }

    public final void initPaint() {
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setAlpha(180);
        float f = centerX;
        float f2 = centerY;
        // The centre is still 0,0 when the constructors call this, so onDraw replaces this shader
        // with one built from the real centre.
        paint.setShader(new android.graphics.SweepGradient(f, f2, 0, -1));
        this.paint = paint;
        this.matrix = new android.graphics.Matrix();
    }


    @Override
    public void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // save and restore bracket the rotation so that it does not carry over into anything
            // drawn after this view.
            canvas.save();
            android.graphics.SweepGradient gradient = new android.graphics.SweepGradient(centerX, centerY, 0, -1);
            android.graphics.Paint paint = this.paint;
            if (paint != null) {
                paint.setShader(gradient);
                // the matrix carries the current rotation of the sweep
                canvas.concat(matrix);
                float f = centerX;
                float f2 = centerY;
                float measuredWidth =  this.getMeasuredWidth() / 2.0f;
                android.graphics.Paint paint2 = this.paint;
                if (paint2 != null) {
                    canvas.drawCircle(f, f2, measuredWidth, paint2);
                    canvas.restore();
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }


    public RadarView(final android.content.Context context, final android.util.AttributeSet attrs) {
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


    public RadarView(final android.content.Context context, final android.util.AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // Picks a size from the spec. UNSPECIFIED gives 300, AT_MOST caps at 300 (a 500 limit
        // gives 300, a 200 limit gives 200), and EXACTLY keeps the given size.
        int mode =  android.view.View.MeasureSpec.getMode(measureSpec);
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
        // A non-null handler means a loop is already running, so repeated calls do not post a
        // second task.
        if (handler == null) {
            handler = new android.os.Handler();
            android.os.Handler handler = this.handler;
            if (handler != null) {
                handler.post(spinTask);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    public final void stopAnimation() {
        // Dropping the handler does not remove the pending post; spinTask runs once more, sees
        // null and stops reposting.
        handler = null;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Both dimensions come from the width spec, so the view comes out square.
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(widthMeasureSpec));
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The centre is kept in fields because onDraw and spinTask both rotate and draw around it.
        centerX = w / 2.0f;
        centerY = h / 2.0f;
    }
}
