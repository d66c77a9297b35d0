/*
 * Drives a WaveView's animation by invalidating it and reposting itself every 16 ms. Each redraw
 * grows the ring's stroke in onDraw, so the wave advances once per drawn frame.
 */
package com.misaren.cleank.widgets;

public final class WaveRedrawTask implements Runnable {

    public final WaveView waveView;


    public WaveRedrawTask(WaveView waveView) {
        this.waveView = waveView;
    }


    @Override
    public void run() {
        waveView.invalidate();
        final android.os.Handler handler = waveView.handler;
        // keeps redrawing until the view drops its handler
        if (handler != null) {
            handler.postDelayed(this, 16L);
        }
    }
}
