/*
 * RecyclerView subclass that reports scroll direction and edge arrival to a ScrollEdgeListener
 * while scrolling, and fires a LoadMoreListener when scrolling settles with the last item fully
 * visible. The public loadingMore flag gates that callback: it is set to true just before
 * onLoadMore and this class never clears it, so the owner must reset it once loading finishes to
 * receive the next request. Both listeners are optional and held one at a time; setting a new one
 * replaces the old.
 */
package com.misaren.cleaner.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ScrollRecyclerView extends RecyclerView {

    public interface ScrollEdgeListener {
        void onScrollUp();          // 向上滑动
        void onScrollDown();        // 向下滑动
        void onTopReached();        // 到达顶部
        void onBottomReached();     // 刚好到底部
    }

    public boolean loadingMore = false; // 是否正在加载更多
    private ScrollEdgeListener edgeListener;
    private LoadMoreListener loadMoreListener;

    public ScrollEdgeListener getmListener() {
        return edgeListener;
    }

    public LoadMoreListener getmLoadMoreListener() {
        return loadMoreListener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        //如果LayoutManager为空的话，去报空指针，所以在这里要先判断是否为null
        if (getLayoutManager() == null) {
            return;
        }
        // Checked only when scrolling comes to rest, so a fling produces at most one request after
        // it stops.
        if (state == SCROLL_STATE_IDLE && !loadingMore) {
            LayoutManager layoutManager = getLayoutManager();
            //LayoutManager有不同的实现类，所以要分别进行判断。
            //这里得到了最后一条完全可见的item的position，方便下一步进行判断
            int lastVisibleItemPosition = -1;
            // Any LayoutManager other than these two leaves the position at -1.
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Each span reports its own last fully visible item and the largest wins, e.g.
                // spans ending at 8 and 9 give 9, which with 10 items counts as the end.
                int[] lastPositions = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(new int[staggeredGridLayoutManager.getSpanCount()]);
                //从positions数组调一个最大值
                lastVisibleItemPosition = Integer.MIN_VALUE;
                for (int i = 0; i < lastPositions.length; i++) {
                    lastVisibleItemPosition = lastPositions[i] > lastVisibleItemPosition ? lastPositions[i] : lastVisibleItemPosition;
                }
            }
            //判断是否滚到最后一项，如果是就触发加载更多回调方法
            if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                if (loadMoreListener != null) {
                    loadingMore = true;
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Top is tested before bottom, so a list too short to scroll either way reports only
        // onTopReached; edge callbacks repeat on every onScrolled call made at that edge.
        if (!canScrollVertically(-1)) {
            if (edgeListener != null) {
                edgeListener.onTopReached(); // 到达顶部
            }
        } else if (!canScrollVertically(1)) {
            if (edgeListener != null) {
                edgeListener.onBottomReached(); // 刚好到底部
            }
        } else {
            // Direction callbacks fire only away from both edges, and a dy of 0 sends nothing.
            if (dy < 0) {
                if (edgeListener != null) {
                    edgeListener.onScrollUp(); // 向上滑动
                }
            } else if (dy > 0) {
                if (edgeListener != null) {
                    edgeListener.onScrollDown(); // 向下滑动
                }
            }
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Re-runs the adapter's attach hook so it sees the new manager; skipped when either the
        // manager or the adapter is null.
        if (layout != null && getAdapter() != null) {
            getAdapter().onAttachedToRecyclerView(this);
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public ScrollRecyclerView(Context context) {
        this(context, null);
    }

    public void setmListener(ScrollEdgeListener listener) {
        this.edgeListener = listener;
    }

    public void setmLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {

    }
}
