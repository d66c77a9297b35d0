/*
 * Shows a full-screen popup that lists apps in a RecyclerView under a search box. onCreate binds
 * the list to a lazily built adapter and attaches a SearchTextWatcher. onShow loads the full app
 * list into that adapter, and the watcher later replaces it with filtered or full results as the
 * query changes. The back button and the keys checked in onKeyDown both dismiss the popup.
 */
package com.misaren.cleaner.ui

import android.view.KeyEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.ChildEntity
import com.misaren.cleaner.lock.AppLockManager
import com.misaren.cleaner.lock.adapter.AppLockrAdapter
import com.misaren.cleank.R

class AppLIstFullScreenPopup(mContext: BaseActivity,adapterType: Int) : FullScreenPopupView(mContext) {
    internal val activity = mContext
    /**
     * Built on first access, so onCreate, onShow and the search watcher all share one instance;
     * adapterType is passed through unchanged.
     */
    val mMainAdapter: AppLockrAdapter by lazy { AppLockrAdapter(R.layout.item_main_list,adapterType) }


    /**
     * Returns a new empty list whatever the adapter holds.
     */
    fun getSelectData(): List<ChildEntity> {
        return arrayListOf()
    }

    override fun onCreate() {
        val simpleSearchView = findViewById<RelativeLayout>(R.id.rl_top)
        val search = findViewById<EditText>(R.id.et_search)
        val back = findViewById<ImageView>(R.id.iv_back)
        val rv = findViewById<RecyclerView>(R.id.rv_res_list)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = mMainAdapter
        back.setOnClickListener {
            dismiss()
        }
        search.addTextChangedListener(SearchTextWatcher(this))
    }

    override fun onKeyDown(i: Int, event: KeyEvent): Boolean {
        // back or home key
        if ((i == 4 || i == 3) && isShow()) {
            dismiss()
            return true
        }
        return super.onKeyDown(i, event)
    }

    override fun onShow() {
        // Reloads on every show, so reopening the popup replaces any search results that were
        // showing.
        AppLockManager.LockScope.loadApps(activity) {
            mMainAdapter.setNewData(it)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_search
    }
}
