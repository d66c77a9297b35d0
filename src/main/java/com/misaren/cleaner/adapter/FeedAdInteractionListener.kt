/*
 * Receives interaction events for a TTNativeAd feed item. Only the show event acts, logging the
 * ad's title under the adapter tag; both click callbacks are empty.
 */
package com.misaren.cleaner.adapter

import app.common.Logger
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeAd

class FeedAdInteractionListener : TTNativeAd.AdInteractionListener {
    override fun onAdShow(ad: TTNativeAd?) {
        ad?.run {
            Logger.logDebug("adapter", "广告" + this.title + "展示")
        }
    }

    override fun onAdClicked(view: View, ad: TTNativeAd?) {

    }

    override fun onAdCreativeClick(view: View, ad: TTNativeAd?) {

    }
}
