/*
 * Models one menu list entry; getItemType turns its optional ad object or image into a view type
 * number.
 */
package com.misaren.cleaner.bean

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.misaren.cleaner.utils.AppUtil

data class MenuBean(val name: String = "", val img: Int = -1, val id: Int = 0) : MultiItemEntity{

    /**
     * 广告数据
     */
    var adData: Any? = null

    /**
     * 是否显示dot
     */
    var showDot: Boolean = false

    var showLogo: Boolean = false
    var rightLogo: Int = 0

    /**
     * 提示文字
     */
    var tips: String = ""

    /**
     * 背景色
     */
    var backColor: String? = AppUtil.defaultColor()

    override fun getItemType(): Int {
        val ad = adData
        if (ad != null){
            // The ad's class picks 2, 3 or 4; an ad of any other class gives 1, like an entry
            // without an image.
            return when (ad) {
                is TTFeedAd -> {
                    2
                }
                is NativeUnifiedADData -> {
                    3
                }
                is NativeExpressADView -> {
                    4
                }
                else -> 1
            }
        }
        // With no ad, img -1 (the default) means no image and gives 1; any other img id gives 0.
        return if (img != -1){
            0
        }else{
            1
        }
    }
}
