/*
 * Shows a full-screen picker for the children of one GroupEntity, sorting them into age buckets
 * and letting the user pick which to keep selected. initPopupContent binds the views and attaches
 * a LiveData observer to the host activity. It then builds the buckets in a background coroutine
 * and posts them to that LiveData. The observer builds the grouped grid and expands the last
 * bucket once. Each selection change rewrites selectSize, the confirm button text and the contents
 * of entity.children, so the caller reads the result from entity after dismissal.
 */
package com.misaren.cleaner.ui

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.lxj.xpopup.impl.FullScreenPopupView
import com.lxj.xpopup.widget.LoadingView
import com.misaren.cleaner.SelectionBuilder
import com.misaren.cleaner.adapter.DetalAdapter
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.ChildEntity
import com.misaren.cleaner.bean.GroupEntity
import com.misaren.cleaner.utils.AppUtil
import com.misaren.cleaner.utils.FileSizeFormatter
import com.misaren.cleank.R
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CustomFullScreenPopup(context: Context, val contentType: Int, val entity: GroupEntity) : FullScreenPopupView(context) {

    /**
     * Carries the bucket list from the background coroutine to the main-thread observer; postValue
     * is used because the producer is not on the main thread.
     */
    private val groupsLiveData = MutableLiveData<List<GroupEntity>>()

    /**
     * Running byte total of selected children: first summed from child.select during bucketing,
     * then replaced by each adapter selection callback.
     */
    var selectSize:Long = 0L

    /**
     * Set once the last group has been expanded, so a later LiveData emission rebinds the adapter
     * without expanding again.
     */
    private var initialized = false

    private var recyclerView: RecyclerView?= null
    private var titleView: TextView?=null
    private var selectView: TextView?= null
    private var closeLayout: LinearLayout?= null
    private var loadingView: LoadingView ?=null


    override fun initPopupContent() {
        super.initPopupContent()
        recyclerView = findViewById<RecyclerView>(R.id.rv_select)
        selectView = findViewById<TextView>(R.id.tv_select)
        titleView = findViewById<TextView>(R.id.tv_title)
        closeLayout = findViewById<LinearLayout>(R.id.ll_close)
        loadingView = findViewById<LoadingView>(R.id.lv)

        selectView?.setOnClickListener { this.dismiss() }
        closeLayout?.setOnClickListener { this.dismiss() }


        // Title is only set when contentType is a valid index into the array; otherwise the
        // layout's own text stays.
        val array = context.resources.getStringArray(R.array.scan_wx)
        if (contentType in array.indices) {
            titleView?.text = "请选择 ${array[contentType]}"
        }
        val detalArray = context.resources.getStringArray(R.array.detal_title_list)

        (context as? BaseActivity)?.let { activity ->
            groupsLiveData.observe(activity, Observer { groups ->
                groups?.let {
                    // 适配器
                    val adapter = DetalAdapter(activity, it, 0)
                    // 选中的回调
                    adapter.setListener(object : DetalAdapter.SelectionListener {
                        // Replaces the caller's child list with just the selected children, so
                        // entity.children ends holding the selection rather than the full list.
                        override fun onSelectionChanged(
                            selectedSize: Long,
                            selectDataMapSize: List<ChildEntity>
                        ) {
                            this@CustomFullScreenPopup.selectSize = selectedSize
                            selectView?.text = String.format("确认选中 %s", FileSizeFormatter.formatSize(selectedSize))
                            entity.children?.let {the->
                                the.clear()
                                the.addAll(selectDataMapSize)
                            }
                        }
                    })
                    recyclerView?.let { rv ->
                        rv.addItemDecoration(SelectionBuilder.createItemDecoration(rv.context, R.drawable.item_line))
                        // Four columns: each child cell takes one span, so four children share a
                        // row.
                        val gridLayoutManager = GridLayoutManager(rv.context, 4)
                        // 获取每个item的宽度占比，同时也是设置每个item跨度大小
                        // 不过这里判断只要是头部或者尾部，也就是viewType为TYPE_HEADER或TYPE_FOOTER就占满一行显示
                        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                // Negative positions get one span instead of being passed to
                                // judgeType.
                                if (position < 0) return 1
                                val viewType = adapter.judgeType(position)
                                return if (viewType == GroupedRecyclerViewAdapter.TYPE_HEADER || viewType == GroupedRecyclerViewAdapter.TYPE_FOOTER) {
                                    // Group headers and footers take all four spans, so they fill
                                    // a whole row.
                                    4
                                } else 1
                            }
                        }
                        rv.layoutManager = gridLayoutManager
                        rv.adapter = adapter

                        // Expansion is posted rather than run at once, so it happens after the new
                        // adapter is attached: after 20 ms when layout is idle, otherwise after
                        // 100 ms.
                        if (!initialized) {
                            if (!rv.isComputingLayout || rv.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                                rv.postDelayed(Runnable { scrollToLastGroup(adapter, it) }, 20)
                            } else {
                                rv.postDelayed(Runnable { scrollToLastGroup(adapter, it) }, 100)
                            }
                        }
                    }
                    // The loading view is hidden only when a non-null bucket list arrives, and
                    // only if the context was a BaseActivity so the observer exists.
                    loadingView?.visibility = View.GONE
                }
            })
        }

        CoroutineScope(Dispatchers.Default).launch {
            val groups = mutableListOf<GroupEntity>()
            detalArray.forEachIndexed { index, title ->
                val group = GroupEntity(index, title, -1, "", 3, null, entity.select, mutableListOf())
                groups.add(group)
            }

            entity.children?.let { children ->

                if (children.isNotEmpty()) {

                    // Each child is copied into a new ChildEntity whose first argument is the
                    // bucket index, so the originals are left untouched.
                    children.forEachIndexed { _, child ->
                        if (child.select)selectSize += child.size
                        //计算与当前时间的日期时间间隔小于7天为最近及其耗时
                        val days = if (child.time.toString().length<13){
                            val date = Date(child.time*1000)
                            val today = Date()
                            AppUtil.daysBetween(date, today)
                        }else{
                            val date = Date(child.time)
                            val today = Date()
                            AppUtil.daysBetween(date, today)
                        }

                        // Buckets: 0–7 days go to group 0, 8–30 to group 1, 31–90 to group 2 (30
                        // is already caught above), and over 90 to group 3. A negative day count
                        // matches none and the child is dropped.
                        if (days in 0..7) {
                            groups[0].children?.add(
                                ChildEntity(0, child.id, child.title,child.img,
                                    child.dese, child.select, child.content
                                    , child.path, child.size, child.time)
                            )
                        } else if (days in 8..30 ) {
                            groups[1].children?.add(
                                ChildEntity(1, child.id, child.title, child.img,
                                    child.dese, child.select, child.content
                                    , child.path, child.size, child.time)
                            )
                        }else if (days in 30..90) {
                            groups[2].children?.add(
                                ChildEntity(2, child.id, child.title, child.img,
                                    child.dese, child.select, child.content
                                    , child.path, child.size, child.time)
                            )
                        }else if (days>90) {
                            groups[3].children?.add(
                                ChildEntity(3, child.id, child.title, child.img,
                                    child.dese, child.select, child.content
                                    , child.path, child.size, child.time)
                            )
                        }
                    }
                }
            }
            // Replaces the initial parent flag: a group counts as selected only if it has children
            // and all of them are selected.
            groups.forEach { group -> group.select = areChildrenAllSelected(group.children) }
            groupsLiveData.postValue(groups)
        }
        // Shows selectSize as it stands when this line runs; the selection callback overwrites
        // this text later.
        selectView?.text = String.format("确认选中 %s",FileSizeFormatter.formatSize(selectSize))
    }

    // 是否响应点击返回键关闭Popup
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back or Home dismisses the popup and consumes the event only when n() returns true;
        // otherwise the base class handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) && n()) {
            dismiss()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

   private fun scrollToLastGroup(interactionAdapter: DetalAdapter, groups: List<GroupEntity>){
        // Expands the group at the last index of the list, which is the over-90-days bucket when
        // the title array has four entries.
        interactionAdapter.expandGroup(groups.size - 1)
        initialized = true
    }


    // 计算所有孩子是否被选中
    private fun areChildrenAllSelected(children: List<ChildEntity>?): Boolean {
        // An empty or null list returns false, so a bucket with no children never shows as
        // selected.
        if (children.isNullOrEmpty()) return false
        var selected = true
        for (child in children) {
            // No early exit: every child is checked, and a single unselected one makes the result
            // false.
            if (!child.select) {
                selected = false
            }
        }
        return selected
    }

    override fun getImplLayoutId(): Int {
        // Layout that must contain the rv_select, tv_select, tv_title, ll_close and lv views
        // looked up in initPopupContent.
        return R.layout.pupop_select
    }
}
