package com.misaren.cleaner.lock

import android.content.Context
import com.misaren.cleaner.db.AppDataBase
import com.misaren.cleaner.lock.bean.AppInfoBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The apps of the phone as the app manager and the app lock list them. Which apps are locked is
 * kept by the main program's app lock (app.lock.AppLockManager), the same list its own lock
 * screens use; an unlock lasts until the screen goes off.
 */
class AppLockManager {

    /**
     * The apps that can be locked (all but this one), each marked locked or not; they are also
     * stored (table CommLockInfos) for the list's search.
     */
    fun loadApps(context: Context, block: (List<AppInfoBean>) -> Unit) {
        // The list is built on IO and block runs on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            block(withContext(Dispatchers.IO) {
                val dao = AppDataBase.getInstance().appDao()
                // Each app is stored with its lock state as read just now.
                installedApps(context).filter { !it.isExcluded }.onEach {
                    it.isLocked = isLocked(it.packageName)
                    dao.insert(it)
                }
            })
        }
    }

    fun setAppLocked(packageName: String, locked: Boolean) {
        val dao = AppDataBase.getInstance().appDao()
        // An app never stored is not written here, but the main program's list below still
        // changes.
        dao.queryByPkg(packageName)?.let {
            it.isLocked = locked
            dao.insert(it)
        }
        val manager = app.lock.AppLockManager.getInstance()
        val entries = manager.lockedApps.filter { it.packageName == packageName }
        // An entry is added only when none exists, so locking twice adds no second entry.
        if (locked && entries.isEmpty()) {
            manager.addPackage(packageName)
        } else if (!locked) {
            // Unlocking drops every entry for the package, from the in-memory list as well.
            entries.forEach {
                it.delete()
                manager.lockedApps.remove(it)
            }
        }
    }

    companion object {
        @JvmField
        val LockScope = AppLockManager()

        private val unlocked = HashSet<String>()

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
            // Flag 0 lists every application the package manager returns, system apps included.
            return pm.getInstalledApplications(0).map { info ->
                AppInfoBean(info.packageName).apply {
                    appName = info.loadLabel(pm).toString()
                    isExcluded = info.packageName == context.packageName
                }
            }.sortedBy { it.appName }
        }

        @JvmStatic
        fun isLocked(packageName: String) =
            app.lock.AppLockManager.getInstance().lockedApps.any { it.packageName == packageName }

        @Synchronized
        @JvmStatic
        fun markUnlocked(packageName: String) {
            unlocked.add(packageName)
        }

        @Synchronized
        @JvmStatic
        fun isUnlocked(packageName: String) = packageName in unlocked

        /** The screen went off: every locked app asks for the pattern again. */
        @Synchronized
        @JvmStatic
        fun clearUnlocked() = unlocked.clear()
    }
}
