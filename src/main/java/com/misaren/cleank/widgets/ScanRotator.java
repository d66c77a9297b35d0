package com.misaren.cleank.widgets;

import android.graphics.Matrix;
import android.os.Handler;

/**
 * Frame loop for CleanScanView, run on the handler created in start().
 */
public final class ScanRotator implements Runnable {

    public final CleanScanView view;

    // rotates the radar sweep and schedules the next frame while the view is running
    @Override
    public void run() {
        Matrix matrix = view.rotationMatrix;
        if (matrix != null)
            matrix.postRotate(5.76f, view.centerX, view.centerY);
        // postInvalidate triggers onDraw, which also advances the wave ring each frame.
        view.postInvalidate();
        Handler handler = view.handler;
        if (handler != null)
            handler.postDelayed(this, 16);
    }

    public ScanRotator(CleanScanView cleanScanView) {
        view = cleanScanView;
    }
}
