// Stand-in for AirPurgeView (com.wx.airpurgeview, not served): the purge animation built from the
// library's two views in the tree: a disc (CirclBigView) with granules around it (GranuleView) that
// drift while idle and spiral into the disc while clearing, and three lines of text over the disc.
package com.wx.airpurgeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wx.airpurgeview.loading.CirclBigView;

public class AirPurgeLayoutView extends FrameLayout {
    private final CirclBigView circle;
    private final GranuleView granules;
    private final TextView top, center, bottom;

    public AirPurgeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circle = new CirclBigView(context);
        addView(circle);
        granules = new GranuleView(context);
        granules.configure(60, 0.5f, 4f, 0xFFFFFFFF);
        addView(granules);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        addView(texts);
        top = line(texts);
        center = line(texts);
        bottom = line(texts);
    }

    private static TextView line(LinearLayout parent) {
        TextView text = new TextView(parent.getContext());
        text.setTextColor(0xFFFFFFFF);
        text.setGravity(Gravity.CENTER);
        parent.addView(text);
        return text;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int radius = Math.min(w, h) / 4;
        circle.setRadius(radius);
        circle.startExpand(w / 2, h / 2 - radius);
    }

    public void setClearMode(boolean clearMode) {
        granules.setClearMode(clearMode);
    }

    /** Starts the granules moving in the current mode; they are shown only when showGranules. */
    public void start(boolean showGranules) {
        granules.setVisibility(showGranules ? View.VISIBLE : View.INVISIBLE);
        granules.start(granules.getClearMode());
    }

    /** The granules spiral into the disc. */
    public void clear() {
        granules.start(true);
    }

    public void stop() {
        granules.stop();
    }

    public CharSequence getTopTitle() {
        return top.getText();
    }

    public void setTopTitle(CharSequence title) {
        top.setText(title);
    }

    public CharSequence getCenterTitle() {
        return center.getText();
    }

    public void setCenterTitle(CharSequence title) {
        center.setText(title);
    }

    public CharSequence getBottomTitle() {
        return bottom.getText();
    }

    public void setBottomTitle(CharSequence title) {
        bottom.setText(title);
    }
}
