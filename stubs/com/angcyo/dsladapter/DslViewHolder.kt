// Stand-in for DslAdapter (com.github.angcyo:DslAdapter, not served): a row's views.
package com.angcyo.dsladapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class DslViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** The item bound to this row. */
    var item: DslAdapterItem? = null

    fun <T : View> v(id: Int): T = itemView.findViewById(id)

    fun tv(id: Int): TextView = itemView.findViewById(id)

    fun img(id: Int): ImageView = itemView.findViewById(id)

    fun click(id: Int, listener: View.OnClickListener) = v<View>(id).setOnClickListener(listener)
}
