package com.misaren.cleaner.ui

import com.angcyo.dsladapter.DslAdapterItem
import com.misaren.cleank.R
import com.misaren.cleaner.bean.ChildEntity

internal class ChildEntityBinder(private val child: ChildEntity) : (DslAdapterItem) -> Unit {
    override fun invoke(p: DslAdapterItem) {
        p.apply {
            itemData = child.path
            itemBind = { itemHolder, itemPosition, adapterItem ->
                itemHolder.tv(R.id.tv_app_name).text = child.title

                child.icon?.let {
                    itemHolder.img(R.id.iv_logo).setImageDrawable(it)
                }
            }
        }
    }

}
