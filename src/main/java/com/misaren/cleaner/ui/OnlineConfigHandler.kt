/*
 * Applies a fetched OnlineConfig to a ResultActivity. It stores per-ad-type counts, starts loading
 * the ad that matches the activity's ad type, and decides whether the online layout is shown. Each
 * count comes from the adenabled list and is set to zero unless its entry has enabled equal to 1.
 * The layout is shown, and a CountAppBean report is sent through ApiClient, when the bslct package
 * is not installed. It is also shown when this app's install time is later than that package's and
 * the defbslct package is not installed. In every other case it is hidden.
 */
package com.misaren.cleaner.ui

import android.view.View
import app.common.Logger
import com.misaren.cleaner.bean.CountAppBean
import com.misaren.cleaner.bean.OnlineConfig
import com.misaren.cleaner.net.ApiClient
import com.misaren.cleaner.getInstallTime
import com.misaren.cleaner.utils.AppUtil

internal class OnlineConfigHandler(private val resultActivity: ResultActivity) {

    fun handle(config: OnlineConfig) {
        config.adenabled?.let { adEnableArr ->
            // a short pinyin keeps the ad type of the previous entry
            var adType = ""
            adEnableArr.forEach {
                // Drops the last character, so a pinyin of "TTFSQPSP2" becomes the ad type
                // "TTFSQPSP".
                if (it.pinyin.length > 2) adType = it.pinyin.substring(0, it.pinyin.lastIndex)
                when (adType) {
                    "GDTFHQPSP" -> resultActivity.setGdtfhqpspNum(if (it.enabled == 1) it.num else 0)
                    "TTFSQPSP" -> resultActivity.setTtfsqpspNum(if (it.enabled == 1) it.num else 0)
                    else -> {}
                }
            }
        }
        resultActivity.getProviderAuthority(resultActivity.getAdTypeKey())
        Logger.logDebug(resultActivity.getLogTag(), resultActivity.getAdType())
        // Only the two known ad types start a load; any other value loads nothing.
        when (resultActivity.getAdType()) {
            "GDTFHQPSP" -> {
                resultActivity.getInterstitialAd()?.loadAD()
            }
            "TTFSQPSP" -> {
                resultActivity.loadFullScreenAd()
            }
            else -> {}
        }
        if (!AppUtil.isAppInstalled(resultActivity, config.bslct?.pkg)) {
            resultActivity.getOnlineLayout()?.visibility = View.VISIBLE
            // The bean is serialized and wrapped in brackets, so the request body is a one-element
            // JSON array; the success callback only logs.
            ApiClient.request(resultActivity.getGson().toJson(CountAppBean(25, 0, 1)).run { "[${this}]" }, {
                Logger.logDebug(resultActivity.getLogTag(), "rl_online is update")
            }, {})
        } else {
            val lastinstallttl = resultActivity.getInstallTime(config.bslct?.pkg)
            // this app was installed after the recommended one
            if (resultActivity.getInstallTime() > lastinstallttl) {
                Logger.logDebug(resultActivity.getLogTag(), "之前就安装了")
                // Falls back to the defbslct package: the layout is shown only if that package is
                // missing as well.
                if (!AppUtil.isAppInstalled(
                        resultActivity,
                        config.defbslct?.pkg
                    )
                ) {
                    resultActivity.getOnlineLayout()?.visibility = View.VISIBLE
                    ApiClient.request(resultActivity.getGson().toJson(CountAppBean(25, 0, 1)).run { "[${this}]" }, {
                        Logger.logDebug(resultActivity.getLogTag(), "rl_online is update")
                    }, {})
                } else {
                    resultActivity.getOnlineLayout()?.visibility = View.GONE
                }
            } else {
                Logger.logDebug(resultActivity.getLogTag(), "后面安装的")
                resultActivity.getOnlineLayout()?.visibility = View.GONE
            }
        }
    }

}
