/*
 * Advances a RadarView's sweep by one frame per run. It adds 14.4 degrees of turn about the view's
 * centre to the view's matrix, requests a redraw and reposts itself after 16 ms, so 25 runs make
 * one full turn.
 */
package com.misaren.cleank.widgets;

public final class RadarSpinTask implements Runnable {


    public final RadarView radarView;

    public RadarSpinTask(RadarView radarView) {
        this.radarView = radarView;
    }


    @Override
    public void run() {
        final android.graphics.Matrix matrix = radarView.matrix;
        if (matrix != null) {
            matrix.postRotate(14.4f, radarView.centerX, radarView.centerY);
        }
        radarView.invalidate();
        final android.os.Handler handler = radarView.handler;
        // keeps spinning until the view drops its handler
        if (handler != null) {
            handler.postDelayed(this, 16L);
        }
    }
}
