package com.misaren.cleaner.adapter

import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

class NativeAdMediaListener(
    private val data: NativeUnifiedADData
) : NativeADMediaListener {
    override fun onVideoLoaded(i: Int) {
        g.g.a.a.a("gdt_media_view", "onVideoLoaded: $i")
    }

    override fun onVideoCompleted() {
        g.g.a.a.a("gdt_media_view", "onVideoCompleted: ")
    }

    override fun onVideoClicked() {
        g.g.a.a.a("gdt_media_view", "onVideoClicked: ")
    }

    override fun onVideoInit() {
        g.g.a.a.a("gdt_media_view", "onVideoInit: ")
    }

    override fun onVideoReady() {
        g.g.a.a.a("gdt_media_view", "onVideoReady: duration:" + data.videoDuration)
    }

    override fun onVideoStart() {
        g.g.a.a.a("gdt_media_view", "onVideoStart: ")
    }

    override fun onVideoPause() {
        g.g.a.a.a("gdt_media_view", "onVideoPause: ")
    }

    override fun onVideoStop() {
        g.g.a.a.a("gdt_media_view", "onVideoStop: ")
    }

    override fun onVideoLoading() {
        g.g.a.a.a("gdt_media_view", "onVideoLoading: ")
    }

    override fun onVideoError(error: AdError) {
        g.g.a.a.a("gdt_media_view", "onVideoError: $error")
    }

    override fun onVideoResume() {
        g.g.a.a.a("gdt_media_view", "onVideoResume: ")
    }
}
