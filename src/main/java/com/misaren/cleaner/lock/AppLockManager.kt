package com.misaren.cleaner.lock

import android.content.Context
import com.misaren.cleaner.lock.bean.AppInfoBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The apps of the phone as the app manager and the app lock list them.
 */
class AppLockManager {
    companion object {
        /**
         * The installed apps, by name, read off the main thread and handed to block on it; this
         * app itself is marked excluded.
         */
        @JvmStatic
        fun loadAppList(context: Context, block: suspend (List<AppInfoBean>) -> Unit) {
            CoroutineScope(Dispatchers.Main).launch {
                block(withContext(Dispatchers.IO) { installedApps(context) })
            }
        }

        private fun installedApps(context: Context): List<AppInfoBean> {
            val pm = context.packageManager
            return pm.getInstalledApplications(0).map { info ->
                AppInfoBean(info.packageName).apply {
                    appName = info.loadLabel(pm).toString()
                    isExcluded = info.packageName == context.packageName
                }
            }.sortedBy { it.appName }
        }
    }
}
