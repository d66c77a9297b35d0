// Stand-in for DslAdapter (com.github.angcyo:DslAdapter, not served): a RecyclerView adapter whose rows
// are DslAdapterItems, each naming its layout, its data and how it binds. A group head that is
// extended shows its sub items below it; an item's bottom inset is drawn in its decoration colour.
package com.angcyo.dsladapter

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class DslAdapter : RecyclerView.Adapter<DslViewHolder>() {
    private val items = ArrayList<DslAdapterItem>()
    private var shownItems = listOf<DslAdapterItem>()

    fun getDataList(): List<DslAdapterItem> = items

    fun addLastItem(item: DslAdapterItem) = changeDataItems { it.add(item) }

    fun clearItems() = changeDataItems { it.clear() }

    /** Hands the items to change, then shows them again. */
    fun changeDataItems(change: (MutableList<DslAdapterItem>) -> Unit) {
        change(items)
        notifyItemChanged(null)
    }

    /** Shows the items again (the item's own changes and its sub items). */
    fun notifyItemChanged(item: DslAdapterItem?) {
        // Every change rebuilds the whole shown list and redraws it with notifyDataSetChanged; the
        // library works out the changed rows with DiffUtil instead.
        shownItems = items.flatMap { if (it.itemIsGroupHead && it.itemGroupExtend) listOf(it) + it.itemSubList else listOf(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = shownItems.size

    override fun getItemViewType(position: Int) = shownItems[position].itemLayoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DslViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: DslViewHolder, position: Int) {
        val item = shownItems[position]
        holder.item = item
        item.onItemBind(holder, position, item)
    }

    override fun onViewDetachedFromWindow(holder: DslViewHolder) {
        holder.item?.onItemViewDetachedFromWindow?.invoke(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val paint = Paint()

            private fun itemOf(view: View, parent: RecyclerView) = (parent.getChildViewHolder(view) as DslViewHolder).item

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.bottom = itemOf(view, parent)?.itemBottomInsert ?: 0
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                for (i in 0 until parent.childCount) {
                    val child = parent.getChildAt(i)
                    val item = itemOf(child, parent) ?: continue
                    if (item.itemBottomInsert <= 0) continue
                    paint.color = item.itemDecorationColor
                    val top = if (item.onlyDrawOffsetArea) child.bottom else child.top
                    c.drawRect(child.left.toFloat(), top.toFloat(), child.right.toFloat(), (child.bottom + item.itemBottomInsert).toFloat(), paint)
                }
            }
        })
    }
}

/** Adds a row of the given layout, set up by config. */
fun DslAdapter.dslItem(layoutId: Int, config: DslAdapterItem.() -> Unit) {
    val item = DslAdapterItem()
    item.itemLayoutId = layoutId
    item.config()
    addLastItem(item)
}

/** Adds the item to the adapter, set up by config. */
fun <T : DslAdapterItem> dslItem(adapter: DslAdapter, item: T, config: T.() -> Unit) {
    item.config()
    adapter.addLastItem(item)
}

/** Pixels per dp of the screen. */
val Any.dpi: Int
    get() = Resources.getSystem().displayMetrics.density.toInt()
