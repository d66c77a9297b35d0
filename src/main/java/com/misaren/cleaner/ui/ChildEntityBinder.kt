package com.misaren.cleaner.ui

import com.angcyo.dsladapter.c
import com.misaren.cleank.R
import com.misaren.cleaner.bean.ChildEntity

internal class ChildEntityBinder(private val child: ChildEntity) : (c) -> Unit {
    override fun invoke(p: c) {
        p.apply {
            a(child.path)
            a { itemHolder, itemPosition, adapterItem ->
                itemHolder.tv(R.id.tv_app_name).text = child.title

                child.icon?.let {
                    itemHolder.b(R.id.iv_logo).setImageDrawable(it)
                }
            }
        }
    }

}
