// Stand-in for DslAdapter (com.github.angcyo:DslAdapter, not served): one row.
package com.angcyo.dsladapter

open class DslAdapterItem {
    var itemLayoutId = 0
    var itemData: Any? = null
    var itemBind: (itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem) -> Unit = { _, _, _ -> }
}
