/*
 * Scans installed packages, then after a 100 ms pause asks ScanDetal to refresh the WeChat status,
 * all on the IO dispatcher.
 */
package com.misaren.cleaner.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 扫描安装包，稍候更新微信状态
 */
internal class ScanCacheJob(
    private val detal: ScanDetal,
    private val startId: Int,
) {


    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            detal.scanInstall()
            // The status update runs only after scanInstall returns; delay is cancellable, so
            // cancelling the coroutine here skips the update.
            delay(100)
            detal.callUpdateWeChatStatus()
        }
    }

}
