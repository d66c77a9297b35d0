/*
 * Hosts the cleaning screen's circle. It is a FrameLayout inflated from R.layout.view_clean, and
 * its children are looked up once by id and then cached. The show and hide methods toggle the scan
 * radar, the wave and the progress ring and start or stop them. updateResult and
 * setWaveProgressColor turn a byte count into text and yellow or red tints, and resetState
 * restores the idle look. startFinishAnimation ends the scan, grows the inner circle, has the
 * finish listener's activity slide its path list, and then slides the inner circle up out of the
 * view.
 */
package com.misaren.cleank.widgets;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.R;

import app.state.ViewIds;
import app.clean.result.CleanViewCallback;
import app.clean.scan.CleanViewAnimListener;
import app.common.FileSizeFormatter;

import java.util.HashMap;

public final class CleanView extends FrameLayout {

    public OnFinishListener finishListener;
    /**
     * Child views keyed by view id, filled lazily by findCachedView.
     */
    public HashMap viewCache;

    public final OnFinishListener getOnFinishListener() {
        return this.finishListener;
    }

    public final void setOnFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * Routes the listener to the view_outside child, so the layout itself never gets this
     * listener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        findCachedView(ViewIds.view_outside).setOnClickListener(listener);
    }

    /**
     * Resets the percentage text, hides the title and starts the radar rotation. hideScanning
     * reverses the visibility and the rotation.
     */
    public final void showScanning() {
        TextView tvText = (TextView) findCachedView(ViewIds.tv_text);
        tvText.setText("0 %");
        TextView tvTitle = (TextView) findCachedView(ViewIds.tv_title);
        tvTitle.setVisibility(View.GONE);
        CleanScanView cleanScanView = (CleanScanView) findCachedView(ViewIds.clean_scan_view);
        cleanScanView.setVisibility(View.VISIBLE);
        ((CleanScanView) findCachedView(ViewIds.clean_scan_view)).start();
    }

    public final void showWave() {
        WaveView waveView = (WaveView) findCachedView(ViewIds.wave_view);
        waveView.setVisibility(View.VISIBLE);
        ((WaveView) findCachedView(ViewIds.wave_view)).startAnimation();
    }

    /**
     * Shows the ring spinning without end at half progress in green. updateResult hides and stops
     * it again.
     */
    public final void showProgress() {
        ProgressRingView progressRingView = (ProgressRingView) findCachedView(ViewIds.progress_ring_view);
        progressRingView.setVisibility(View.VISIBLE);
        ((ProgressRingView) findCachedView(ViewIds.progress_ring_view)).setMaxProgress(100.0f);
        ((ProgressRingView) findCachedView(ViewIds.progress_ring_view)).setProgress(50.0f);
        ((ProgressRingView) findCachedView(ViewIds.progress_ring_view)).setIndeterminate(true);
        ((ProgressRingView) findCachedView(ViewIds.progress_ring_view)).setProgressColor(ContextCompat.getColor(getContext(), R.color.colorRingGreen));
        ((ProgressRingView) findCachedView(ViewIds.progress_ring_view)).start();
    }

    public final void hideScanning() {
        CleanScanView cleanScanView = (CleanScanView) findCachedView(ViewIds.clean_scan_view);
        cleanScanView.setVisibility(View.GONE);
        ((CleanScanView) findCachedView(ViewIds.clean_scan_view)).stop();
        // With 0, updateResult only hides and stops the progress ring. No text or tint changes for
        // a zero size.
        updateResult(0L);
    }

    public final void hideWave() {
        WaveView waveView = (WaveView) findCachedView(ViewIds.wave_view);
        waveView.setVisibility(View.GONE);
        ((WaveView) findCachedView(ViewIds.wave_view)).stopAnimation();
    }

    public final void resetState() {
        ((TextView) findCachedView(ViewIds.tv_text)).setText(R.string.tap_to_clean);
        // Returns the inner circle's tint, the wave and ring colours and the text to their idle
        // values, undoing what setWaveProgressColor and updateResult may have set.
        ViewCompat.setBackgroundTintList(findCachedView(ViewIds.view_inside), ColorStateList
                .valueOf(ContextCompat.getColor(getContext(), R.color.colorPrimary)));
        ((WaveView) findCachedView(ViewIds.wave_view)).setColor(R.color.colorWave);
        ((ProgressRingView) findCachedView(ViewIds.progress_ring_view)).setProgressColor(
                ContextCompat.getColor(getContext(), R.color.colorRingGreen));
        updateResult(0L);
    }

    public final void setSize(long size) {
        TextView tvText = (TextView) findCachedView(ViewIds.tv_text);
        tvText.setText(FileSizeFormatter.formatFileSize(size));
    }

    // tints the inner circle by the amount of junk found
    public final void updateResult(long size) {
        ProgressRingView progressRingView = (ProgressRingView) findCachedView(ViewIds.progress_ring_view);
        progressRingView.setVisibility(View.GONE);
        ((ProgressRingView) findCachedView(ViewIds.progress_ring_view)).stop(true);
        // Bands by size. Below 1,000,000 the text becomes the relatively_clean string. From
        // 1,000,000 to 10,000,000, and at exactly 50,000,000, the formatted size stays and the
        // tint is left as it is. From 10,000,001 to 49,999,999 the circle is tinted yellow, and
        // above 50,000,000 it is tinted red. For example, 25,000,000 turns yellow and 80,000,000
        // turns red.
        if (size > 0L) {
            TextView tvText = (TextView) findCachedView(ViewIds.tv_text);
            // The formatted size is written first and is replaced just below for small results.
            tvText.setText(FileSizeFormatter.formatFileSize(size));
            if (size < 1000000L) {
                ((TextView) findCachedView(ViewIds.tv_text)).setText(R.string.relatively_clean);
            } else {
                View insideView;
                Context context;
                int colorRes;
                if (size >= 10000001L && size <= 49999999L) {
                    insideView = findCachedView(ViewIds.view_inside);
                    context = getContext();
                    colorRes = R.color.colorCleanYellow;
                } else {
                    if (size <= 50000000L) {
                        return;
                    }
                    insideView = findCachedView(ViewIds.view_inside);

                    context = getContext();
                    colorRes = R.color.colorCleanRed;
                }

                ViewCompat.setBackgroundTintList(insideView, ColorStateList
                        .valueOf(ContextCompat.getColor(context, colorRes)));
            }
        }
    }

    public final void startFinishAnimation() {
        // Ends the scan first, so the radar is stopped and the progress ring hidden before the
        // inner circle grows 1.5 times over 300 ms.
        hideScanning();
        findCachedView(ViewIds.view_inside).animate().scaleY(1.5F).scaleX(1.5F).setDuration(300L)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        CleanView.OnFinishListener listener = CleanView.this.getOnFinishListener();
                        if (listener != null) {
                            // The listener must be a CleanViewCallback or this cast throws. The
                            // callback's activity supplies both lists, and the paths list slides
                            // down by the height of the other list.
                            CleanViewCallback callback = (CleanViewCallback) listener;
                            ViewPropertyAnimator pathsAnimator = ((RecyclerView) callback.activity.findViewCached(ViewIds.recycler_view_paths)).animate();
                            ViewGroup recyclerView = (RecyclerView) callback.activity.findViewCached(ViewIds.recycler_view);
                            pathsAnimator.translationY(recyclerView.getHeight()).setDuration(300L).start();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The second stage starts only once the growth has ended.
                        CleanView.slideOutContent(CleanView.this);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
    }

    public static final void slideOutContent(CleanView cleanView) {
        // Moves the inner circle up by this view's full height over 200 ms. animate() returns the
        // same animator for a view, so setting CleanViewAnimListener here replaces the listener
        // from startFinishAnimation.
        cleanView.findCachedView(ViewIds.view_inside).animate().translationY(cleanView.getHeight() * -1.0F).setDuration(200L)
                .setListener(new CleanViewAnimListener(cleanView))
                .start();
    }

    /**
     * Uses the same bands as updateResult but also recolours the wave and the progress ring. Sizes
     * from 10,000,001 to 49,999,999 go yellow and those above 50,000,000 go red. Any other size,
     * including exactly 50,000,000, changes nothing. The wave is given a colour resource id, while
     * the ring is given a resolved colour.
     */
    public final void setWaveProgressColor(long size) {
        if (size >= 1000000L) {
            View insideView;
            Context context;
            int colorRes;
            if (size >= 10000001L && size <= 49999999L) {
                ((WaveView) findCachedView(ViewIds.wave_view)).setColor(R.color.colorYellow);
                ((ProgressRingView) findCachedView(ViewIds.progress_ring_view)).setProgressColor(
                        ContextCompat.getColor(getContext(), R.color.colorYellow));
                insideView = findCachedView(ViewIds.view_inside);
                context = getContext();
                colorRes = R.color.colorCleanYellow;
            } else {
                if (size <= 50000000L) {
                    return;
                }

                ((WaveView) findCachedView(ViewIds.wave_view)).setColor(R.color.colorWaveRed);
                ((ProgressRingView) findCachedView(ViewIds.progress_ring_view)).setProgressColor(
                        ContextCompat.getColor(getContext(), R.color.colorWaveRed));
                insideView = findCachedView(ViewIds.view_inside);
                context = getContext();
                colorRes = R.color.colorCleanRed;
            }

            ViewCompat.setBackgroundTintList(insideView, ColorStateList
                    .valueOf(ContextCompat.getColor(context, colorRes)));
        }
    }

    /**
     * Looks each id up once and stores the result. A missing id stores null, so findViewById runs
     * again on every later call for that id.
     */
    public View findCachedView(int id) {
        if (viewCache == null) viewCache = new HashMap();

        View view = (View) viewCache.get(id);
        if (view == null) {
            View found = findViewById(id);
            viewCache.put(id, found);
            view = found;
        }
        return view;
    }

    /**
     * Declares no methods. startFinishAnimation treats any listener that is set as a
     * CleanViewCallback.
     */
    public interface OnFinishListener {
    }

    public CleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children directly to this view,
        // where findViewById in the cached lookup finds them.
        LayoutInflater.from(context).inflate(R.layout.view_clean, this);
        // The transition name lets this view take part in shared-element transitions under the
        // name clean.
        ViewCompat.setTransitionName(this, "clean");
    }
}
