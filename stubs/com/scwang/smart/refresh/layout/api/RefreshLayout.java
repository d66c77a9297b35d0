// Stand-in for SmartRefreshLayout (see com.scwang.smart.refresh.layout.SmartRefreshLayout): the layout as its listeners see it.
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
}
