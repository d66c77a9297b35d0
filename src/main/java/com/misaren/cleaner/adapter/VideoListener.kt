package com.misaren.cleaner.adapter

import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import g.g.a.a

/**
 * Only logs each video lifecycle event from the ad SDK under the "gdt_media_view" tag; playback
 * itself is left to the SDK. Keep it stateless apart from adData.
 */
class VideoListener internal constructor(private val adData: NativeUnifiedADData) : NativeADMediaListener {
    override fun onVideoInit() {
        a.a("gdt_media_view", "onVideoInit: ")
    }

    override fun onVideoLoading() {
        a.a("gdt_media_view", "onVideoLoading: ")
    }

    override fun onVideoReady() {
        // The duration is read from adData when the video is ready, which may differ from the
        // value passed to onVideoLoaded.
        a.a("gdt_media_view", "onVideoReady: duration:" + adData.videoDuration)
    }

    override fun onVideoStart() {
        a.a("gdt_media_view", "onVideoStart: ")
    }

    override fun onVideoPause() {
        a.a("gdt_media_view", "onVideoPause: ")
    }

    override fun onVideoResume() {
        a.a("gdt_media_view", "onVideoResume: ")
    }

    override fun onVideoCompleted() {
        a.a("gdt_media_view", "onVideoCompleted: ")
    }

    override fun onVideoError(error: AdError) {
        a.a("gdt_media_view", "onVideoError: $error")
    }

    override fun onVideoStop() {
        a.a("gdt_media_view", "onVideoStop: ")
    }

    override fun onVideoLoaded(videoDuration: Int) {
        a.a("gdt_media_view", "onVideoLoaded: $videoDuration")
    }

    override fun onVideoClicked() {
        a.a("gdt_media_view", "onVideoClicked: ")
    }
}
