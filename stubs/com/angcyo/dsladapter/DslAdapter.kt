// Stand-in for DslAdapter (com.github.angcyo:DslAdapter, not served): a RecyclerView adapter whose rows
// are DslAdapterItems, each naming its layout, its data and how it binds.
package com.angcyo.dsladapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class DslAdapter : RecyclerView.Adapter<DslViewHolder>() {
    private val items = ArrayList<DslAdapterItem>()

    fun getDataList(): List<DslAdapterItem> = items

    fun addLastItem(item: DslAdapterItem) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].itemLayoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DslViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: DslViewHolder, position: Int) {
        val item = items[position]
        item.itemBind(holder, position, item)
    }
}

/** Adds a row of the given layout, set up by config. */
fun DslAdapter.dslItem(layoutId: Int, config: DslAdapterItem.() -> Unit) {
    val item = DslAdapterItem()
    item.itemLayoutId = layoutId
    item.config()
    addLastItem(item)
}
