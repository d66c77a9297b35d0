/*
 * Logs every media callback of a video NativeUnifiedADData under the gdt_media_view tag: init,
 * loading, loaded, ready, start, pause, resume, stop, completion, click and error. bindNativeAd
 * passes one to bindMediaView only for ads whose pattern type is 2. The ad is kept as a field so
 * that the ready callback can report its video duration.
 */
package com.misaren.cleaner.adapter

import app.common.Logger
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

class NativeAdMediaListener(
    private val data: NativeUnifiedADData
) : NativeADMediaListener {
    override fun onVideoLoaded(i: Int) {
        Logger.logDebug("gdt_media_view", "onVideoLoaded: $i")
    }

    override fun onVideoCompleted() {
        Logger.logDebug("gdt_media_view", "onVideoCompleted: ")
    }

    override fun onVideoClicked() {
        Logger.logDebug("gdt_media_view", "onVideoClicked: ")
    }

    override fun onVideoInit() {
        Logger.logDebug("gdt_media_view", "onVideoInit: ")
    }

    override fun onVideoReady() {
        Logger.logDebug("gdt_media_view", "onVideoReady: duration:" + data.videoDuration)
    }

    override fun onVideoStart() {
        Logger.logDebug("gdt_media_view", "onVideoStart: ")
    }

    override fun onVideoPause() {
        Logger.logDebug("gdt_media_view", "onVideoPause: ")
    }

    override fun onVideoStop() {
        Logger.logDebug("gdt_media_view", "onVideoStop: ")
    }

    override fun onVideoLoading() {
        Logger.logDebug("gdt_media_view", "onVideoLoading: ")
    }

    override fun onVideoError(error: AdError) {
        // The error is logged through its string form, not through the code and message fields
        // that NativeAdEventListener prints.
        Logger.logDebug("gdt_media_view", "onVideoError: $error")
    }

    override fun onVideoResume() {
        Logger.logDebug("gdt_media_view", "onVideoResume: ")
    }
}
