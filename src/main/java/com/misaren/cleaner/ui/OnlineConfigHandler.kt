package com.misaren.cleaner.ui

import android.view.View
import com.misaren.cleaner.SelectionBuilder
import com.misaren.cleaner.bean.CountAppBean
import com.misaren.cleaner.bean.OnlineConfig
import com.misaren.cleaner.utils.ApiClient
import com.misaren.cleaner.utils.AppUtil

internal class OnlineConfigHandler(private val resultActivity: ResultActivity) {

    fun handle(config: OnlineConfig) {
        config.adenabled?.let { adEnableArr ->
            // a short pinyin keeps the ad type of the previous entry
            var adType = ""
            adEnableArr.forEach {
                // Drops the last character, so "GDTFHQPSP1" becomes "GDTFHQPSP".
                if (it.pinyin.length > 2) adType = it.pinyin.substring(0, it.pinyin.lastIndex)
                // A disabled entry sets the count to zero rather than leaving the earlier value.
                when (adType) {
                    "GDTFHQPSP" -> resultActivity.setGdtfhqpspNum(if (it.enabled == 1) it.num else 0)
                    "TTFSQPSP" -> resultActivity.setTtfsqpspNum(if (it.enabled == 1) it.num else 0)
                    else -> {}
                }
            }
        }
        resultActivity.getProviderAuthority(resultActivity.getAdTypeKey())
        g.g.a.a.a(resultActivity.getLogTag(), resultActivity.getAdType())
        // Only these two ad types load anything; any other value loads no ad.
        when (resultActivity.getAdType()) {
            "GDTFHQPSP" -> {
                resultActivity.getInterstitialAd()?.loadAD()
            }
            "TTFSQPSP" -> {
                resultActivity.loadFullScreenAd()
            }
            else -> {}
        }
        // When the recommended package is absent, the layout is shown and a count is reported on
        // every call.
        if (!AppUtil.isInstalled(resultActivity, config.bslct?.pkg)) {
            resultActivity.getOnlineLayout()?.visibility = View.VISIBLE
            ApiClient.commitCount(resultActivity.getGson().a(CountAppBean(25, 0, 1)).run { "[${this}]" }, {
                g.g.a.a.a(resultActivity.getLogTag(), "rl_online is update")
            }, {})
        } else {
            // The recommended package is installed here, so its install time can be compared.
            val lastinstallttl = SelectionBuilder.firstInstallTime(resultActivity, config.bslct?.pkg)
            // this app was installed after the recommended one
            if (SelectionBuilder.firstInstallTime(resultActivity) > lastinstallttl) {
                g.g.a.a.a(resultActivity.getLogTag(), "之前就安装了")
                // When this app is newer, the default package alone decides whether the layout is
                // shown.
                if (!AppUtil.isInstalled(
                        resultActivity,
                        config.defbslct?.pkg
                    )
                ) {
                    resultActivity.getOnlineLayout()?.visibility = View.VISIBLE
                    ApiClient.commitCount(resultActivity.getGson().a(CountAppBean(25, 0, 1)).run { "[${this}]" }, {
                        g.g.a.a.a(resultActivity.getLogTag(), "rl_online is update")
                    }, {})
                } else {
                    resultActivity.getOnlineLayout()?.visibility = View.GONE
                }
            } else {
                g.g.a.a.a(resultActivity.getLogTag(), "后面安装的")
                resultActivity.getOnlineLayout()?.visibility = View.GONE
            }
        }
    }

}
