// Stand-in for SmartRefreshLayout (see com.scwang.smart.refresh.layout.SmartRefreshLayout): told when the list is pulled up at its end.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
