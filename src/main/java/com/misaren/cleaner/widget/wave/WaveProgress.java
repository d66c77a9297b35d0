package com.misaren.cleaner.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled with a wave up to value / maxValue, coloured from startColor (top) to
 * endColor (bottom).
 */
public class WaveProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final Path wave = new Path();
    private float maxValue = 100f;
    private float value;
    private int startColor = 0xFF66BB6A;
    private int endColor = 0xFF2E7D32;

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2f;
        clip.reset();
        clip.addCircle(w / 2f, h / 2f, r, Path.Direction.CW);
        // Clipping first keeps the wave and gradient inside the round gauge.
        canvas.clipPath(clip);
        // A value above maxValue stops at full. For example, 30 of 100 on a 200 px view puts the
        // surface at y 140.
        float level = h - h * Math.min(value / maxValue, 1f);
        wave.reset();
        wave.moveTo(0, level);
        // Quarter-width bumps alternate up and down by r / 10. The last one can run past w, and
        // the clip hides the overrun.
        for (float x = 0; x <= w; x += w / 4f) {
            wave.quadTo(x + w / 8f, level + ((int) (x / (w / 4f)) % 2 == 0 ? -r / 10f : r / 10f), x + w / 4f, level);
        }
        wave.lineTo(w, h);
        wave.lineTo(0, h);
        wave.close();
        // A new gradient each draw, so a size or colour change shows on the next frame.
        paint.setShader(new LinearGradient(0, 0, 0, h, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawPath(wave, paint);
    }
}
