/*
 * Builds AppModel lists of installed apps, either from the app processes currently listed under
 * /proc or from recent usage statistics. Both scans drop packages on the options' exclusion list,
 * look up each package through the PackageManager, and skip apps flagged as system unless
 * includeSystemApps is set. The usage scan keeps the last set of stats it saw in UsageStatsCache
 * and reports only entries whose package and time stamps differ from that set, so consecutive
 * calls return what changed in between.
 */
package app.booster2

import android.Manifest
import android.app.AppOpsManager
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Process
import app.model.AppModel
import com.jaredrummler.android.processes.models.AndroidAppProcess
import java.io.File
import java.io.IOException

object ProcessScanner {
    fun scanProcesses(options: ScanOptions): List<AppModel> {
        val apps = ArrayList<AppModel>()
        val pm = options.context.packageManager
        val processes = ArrayList<AndroidAppProcess>()
        val files = File("/proc").listFiles()

        // Only directories with purely numeric names are process entries; each name is parsed as a
        // pid, and the rest are skipped.
        for (file in files) {
            if (file.isDirectory) {
                val pid: Int
                try {
                    pid = Integer.parseInt(file.name)
                } catch (e: NumberFormatException) {
                    continue
                }

                try {
                    // Construction fails for entries that are not app processes or cannot be read,
                    // and those are left out.
                    processes.add(AndroidAppProcess(pid))
                } catch (e: AndroidAppProcess.NotAndroidAppProcessException) {
                    // not an app process, skipped
                } catch (e: IOException) {
                    // unreadable process entry, skipped
                }
            }
        }

        for (process in processes) {
            val exclude = options.excludedPackages
            if (exclude != null) {
                if (exclude.contains(process.packageName)) {
                    continue
                }
            }

            // Memory size of the process, read from its statm entry.
            val memoryInfo = process.statm()
            // The statm size is passed to AppModel as the process's memory figure.
            val pss = memoryInfo.size
            // Several processes of one app each yield their own AppModel, since nothing here
            // merges entries by package.
            val packageInfo = try {
                process.getPackageInfo(options.context, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                // process name is not an installed package, skipped
                continue
            }
            val isSystem = ((packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 1
                    || (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1)

            if (!options.includeSystemApps and isSystem) {
                continue
            }

            apps.add(AppModel(packageInfo.packageName,
                    packageInfo.applicationInfo.publicSourceDir, packageInfo.applicationInfo
                    .loadLabel(pm), isSystem, pss, packageInfo.versionName, packageInfo
                    .firstInstallTime, packageInfo.lastUpdateTime))
        }
        return apps
    }

    fun scanUsageStats(options: ScanOptions): List<AppModel> {
        val context = options.context
        val hasPermission: Boolean

        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        var mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.packageName)
        hasPermission = if (mode == AppOpsManager.MODE_DEFAULT) {
            (context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED)
        } else {
            mode == AppOpsManager.MODE_ALLOWED
        }

        // Uses the same app-op and permission rule as Booster.checkUsageAccess, but a missing
        // grant throws instead of prompting.
        if (!hasPermission) {
            throw RuntimeException("Not has USAGE_STATS_SERVICE")
        }

        val apps = ArrayList<AppModel>()
        val usageStatsManager = options.context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager? ?: throw RuntimeException("Not has USAGE_STATS_SERVICE")

        val endTime = System.currentTimeMillis()
        // The query window covers the last 10,000 ms, that is, ten seconds, requested at daily
        // granularity.
        val startTime = endTime - 10000

        val stats = usageStatsManager
                .queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, endTime)
        val pm = options.context.packageManager

        UsageStatsCache.getInstance().load(options.context)

        val usageStatsTemp = ArrayList<UsageStats>()

        for (ss in stats) {

            val exclude = options.excludedPackages
            if (exclude != null) {
              if (exclude.contains(ss.packageName)) {
                continue
              }
            }
            var packageInfo: ApplicationInfo
            try {
                packageInfo = pm.getApplicationInfo(ss.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                continue
            }

            val isSystem = ((packageInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 1
                    || (packageInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1)

            if (!options.includeSystemApps and isSystem) {
              continue
            }

            // Recorded before the duplicate check, so the cache saved afterwards holds every stat
            // that passed the filters, not only the new ones.
            usageStatsTemp.add(ss)

            var needAdd = true
            val usageStats = UsageStatsCache.getInstance().usageStats
            if (usageStats != null) {
                for (usageStat in usageStats) {
                    // A stat counts as already reported when its package name and both time stamps
                    // match a cached entry. For example, if an app's lastTimeStamp is unchanged
                    // since the previous call, it is skipped, while a newer timestamp makes it
                    // reported again.
                    if (usageStat.packageName == ss.packageName
                        && usageStat.firstTimeStamp == ss.firstTimeStamp
                        && usageStat.lastTimeStamp == ss.lastTimeStamp) {
                        needAdd = false
                        break
                    }
                }
            }
            if (!needAdd) {
                continue
            }

            val pi = pm.getPackageInfo(ss.packageName, 0)

            // Memory is 0 because usage statistics carry no process size.
            apps.add(AppModel(ss.packageName, packageInfo.publicSourceDir, packageInfo
                    .loadLabel(pm), isSystem, 0L, pi.versionName,
                    pi.firstInstallTime, pi.lastUpdateTime))
        }
        // Replaces the cached set so the next call compares against this scan.
        UsageStatsCache.getInstance().usageStats = usageStatsTemp
        return apps
    }
}
