// Stand-in for nukc StateView (com.github.nukc.stateview, not served): a view over its parent's content
// that shows a loading or an empty layout and hides itself for the content; members the app calls.
package com.github.nukc.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class StateView extends FrameLayout {
    private int emptyResource;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** Adds a StateView covering the given view group (or the given view's parent). */
    public static StateView inject(View view) {
        ViewGroup parent = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
        StateView stateView = new StateView(view.getContext());
        parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void setEmptyResource(int emptyResource) {
        this.emptyResource = emptyResource;
    }

    public void showLoading() {
        show(new ProgressBar(getContext()));
    }

    public void showEmpty() {
        show(emptyResource == 0 ? new View(getContext()) : LayoutInflater.from(getContext()).inflate(emptyResource, this, false));
    }

    public void showContent() {
        removeAllViews();
        setVisibility(GONE);
    }

    private void show(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(VISIBLE);
    }
}
