/*
 * Binds menu entries in a multi-type list and turns a tap into a usage report plus a launch of
 * ReleaseDetalActivity. Only MenuBean items get text, an image and a click handler.
 */
package com.misaren.cleaner.releasespace.adapter

import android.content.Intent
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.misaren.cleaner.base.BaseActivity
import com.misaren.cleaner.bean.CountAppBean
import com.misaren.cleaner.bean.MenuBean
import com.misaren.cleaner.releasespace.ReleaseDetalActivity
import com.misaren.cleaner.net.ApiClient
import com.misaren.cleank.R
import com.google.gson.Gson
import app.common.Logger

class MenuAdapter(data: List<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    private val serializer: Gson by lazy { Gson() }

    /**
     * View type 0 uses item_menu and type 1 uses item_post_image.
     */
    init {
        addItemType(0, R.layout.item_menu)
        addItemType(1, R.layout.item_post_image)
    }
    override fun convert(helper: BaseViewHolder, entity: MultiItemEntity?) {
        if (entity is MenuBean) {
            helper.setText(R.id.item_music_filename, entity.name)
            helper.setImageResource(R.id.iv_image, entity.img)
            helper.setText(R.id.item_tips, entity.tips)
            // The report goes out as a one-element JSON array, and the activity opens without
            // waiting for it; failures are ignored. The entry id becomes clean_type. The context
            // must be a BaseActivity for the transition call.
            helper.itemView?.setOnClickListener { v ->
                val id = entity.id
                ApiClient.request("[${serializer.toJson(
                    CountAppBean(id + 51, 1, 0)
                )}]", {
                    Logger.logDebug("MenuAdapter", "${id + 51} is update")
                }, { })
                mContext.startActivity(Intent(mContext, ReleaseDetalActivity::class.java).apply { putExtra("clean_type", entity.id) })
                (mContext as BaseActivity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }

}
