/*
 * Logs the event callbacks of one NativeUnifiedADData under the gdt_media_view tag. The ad is
 * passed in at construction so that click and exposure entries can include its title. bindNativeAd
 * creates one for each row it binds.
 */
package com.misaren.cleaner.adapter

import app.common.Logger
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

class NativeAdEventListener(private val data: NativeUnifiedADData) : NativeADEventListener {
    override fun onADClicked() {
        Logger.logDebug("gdt_media_view", "onADClicked: " + data.title)
    }

    override fun onADError(error: AdError) {
        Logger.logDebug("gdt_media_view", "onADError error code :" + error.errorCode + "  error msg: " + error.errorMsg);
    }

    override fun onADExposed() {
        Logger.logDebug("gdt_media_view", "onADExposed: " + data.title)
    }

    override fun onADStatusChanged() {
        Logger.logDebug("gdt_media_view", "onADStatusChanged")
    }
}
