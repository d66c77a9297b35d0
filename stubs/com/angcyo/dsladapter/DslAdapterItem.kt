// Stand-in for DslAdapter (com.github.angcyo:DslAdapter, not served): one row.
package com.angcyo.dsladapter

import android.graphics.Color

open class DslAdapterItem {
    var itemLayoutId = 0
    var itemData: Any? = null
    var itemBind: (itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem) -> Unit = { _, _, _ -> }
    var onItemViewDetachedFromWindow: (itemHolder: DslViewHolder) -> Unit = {}
    /** A group head shows its sub items below it while extended. */
    var itemIsGroupHead = false
    var itemGroupExtend = false
    val itemSubList = mutableListOf<DslAdapterItem>()
    /** Columns the row takes in a grid; -1 for the whole row. */
    var itemSpanCount = 1
    var itemBottomInsert = 0
    var itemDecorationColor = Color.TRANSPARENT
    /** false: the decoration colour also lies under the whole row. */
    var onlyDrawOffsetArea = true

    open fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem) {
        itemBind(itemHolder, itemPosition, adapterItem)
    }
}
