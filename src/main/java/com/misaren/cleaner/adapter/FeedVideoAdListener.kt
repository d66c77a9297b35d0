/*
 * Video listener that bindFeedAd attaches to video-mode TTFeedAd rows. Every playback callback
 * (load, start, pause, continue, complete, progress and error) has an empty body, so these events
 * are accepted and ignored.
 */
package com.misaren.cleaner.adapter

import com.bytedance.sdk.openadsdk.TTFeedAd

class FeedVideoAdListener : TTFeedAd.VideoAdListener {
    override fun onVideoLoad(ad: TTFeedAd) {

    }

    override fun onVideoAdComplete(ad: TTFeedAd?) {

    }

    override fun onVideoError(errorCode: Int, extraCode: Int) {

    }

    override fun onVideoAdStartPlay(ad: TTFeedAd) {

    }

    override fun onVideoAdPaused(ad: TTFeedAd) {

    }

    override fun onVideoAdContinuePlay(ad: TTFeedAd) {

    }

    override fun onProgressUpdate(current: Long, duration: Long) {

    }
}
