package com.misaren.cleaner.widget

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.misaren.cleank.R

/** The news list's "load more" row (view_load_more). */
class LoadMoreFooter : LoadMoreView() {
    /**
     * All three ids must exist in view_load_more; each is shown for one load state.
     */
    override fun getLayoutId() = R.layout.view_load_more

    override fun getLoadingViewId() = R.id.load_more_loading_view

    override fun getLoadFailViewId() = R.id.load_more_load_fail_view

    override fun getLoadEndViewId() = R.id.load_more_load_end_view
}
