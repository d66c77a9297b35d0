package com.misaren.cleaner.ad

import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * The Pangle (bytedance) ad SDK's manager, for the screens that show its ads.
 */
object AdSdkManager {
    @JvmStatic
    fun get(): TTAdManager = TTAdSdk.getAdManager()
}
