/*
 * Logs each playback event of a native ad's video through Logger.logDebug, under the tag
 * gdt_media_view. No method changes state or calls back into the ad. The adData given at
 * construction is read only by onVideoReady, which adds its video duration to the message.
 */
package com.misaren.cleaner.adapter

import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import app.common.Logger

class VideoListener internal constructor(private val adData: NativeUnifiedADData) : NativeADMediaListener {
    override fun onVideoInit() {
        Logger.logDebug("gdt_media_view", "onVideoInit: ")
    }

    override fun onVideoLoading() {
        Logger.logDebug("gdt_media_view", "onVideoLoading: ")
    }

    override fun onVideoReady() {
        Logger.logDebug("gdt_media_view", "onVideoReady: duration:" + adData.videoDuration)
    }

    override fun onVideoStart() {
        Logger.logDebug("gdt_media_view", "onVideoStart: ")
    }

    override fun onVideoPause() {
        Logger.logDebug("gdt_media_view", "onVideoPause: ")
    }

    override fun onVideoResume() {
        Logger.logDebug("gdt_media_view", "onVideoResume: ")
    }

    override fun onVideoCompleted() {
        Logger.logDebug("gdt_media_view", "onVideoCompleted: ")
    }

    /**
     * The error is put into the message through string templating, so the log shows whatever text
     * AdError produces.
     */
    override fun onVideoError(error: AdError) {
        Logger.logDebug("gdt_media_view", "onVideoError: $error")
    }

    override fun onVideoStop() {
        Logger.logDebug("gdt_media_view", "onVideoStop: ")
    }

    /**
     * Logs the duration that the callback passes in, while onVideoReady reads it from adData
     * instead.
     */
    override fun onVideoLoaded(videoDuration: Int) {
        Logger.logDebug("gdt_media_view", "onVideoLoaded: $videoDuration")
    }

    override fun onVideoClicked() {
        Logger.logDebug("gdt_media_view", "onVideoClicked: ")
    }
}
