// Stand-in for SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel; the served builds link
// against the pre-AndroidX support library, not present here): a layout around one scrolling view
// that asks its OnLoadMoreListener for more when the view is pulled up at its end, once per pull or
// until finishLoadMore.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout finishLoadMore(boolean success) {
        loading = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            // Each new touch re-arms loading here; the library loads again only after
            // finishLoadMore.
            loading = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !loading && loadMoreListener != null
                && downY - event.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && getChildCount() > 0 && !getChildAt(0).canScrollVertically(1)) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
        return false;
    }
}
