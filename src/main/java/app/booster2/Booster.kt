/*
 * Wraps a lazily built ScanOptions in a fluent builder and exposes scans as RxJava streams.
 * Callers get an instance from create, adjust options with addWhitelist and includeSystemApps,
 * then subscribe to observeProcesses or observeUsageStats. Both streams read the same options
 * object, so settings must be applied before subscribing.
 */
package app.booster2

import android.Manifest
import android.app.AlertDialog
import android.app.AppOpsManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.util.Log
import app.model.AppGroups
import app.model.AppListHolder
import com.misaren.booster.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class Booster(private val context: Context) {

  class UsageSettingsClickListener(private val context: Context) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
      // Start usage access settings activity.
      try {
        context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).apply {
          // The context may not be an Activity, and starting an activity from such a context
          // requires the new task flag.
          this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
      } catch (e: ActivityNotFoundException) {
        Log.e("Booster", "Start usage access settings activity fail!")
      }
      dialog.dismiss()
    }
  }

  companion object {
    fun create(context: Context): Booster {
      return Booster(context.applicationContext)
    }

    fun checkUsageAccess(context: Context, showRequestDialog: Boolean): Boolean {
      // Below Android N no app-op check is made, and access is reported as granted.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        return true
      }
      val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
      val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
          context.packageName)
      // MODE_DEFAULT leaves the decision to the PACKAGE_USAGE_STATS permission; any other mode
      // counts as granted only when it is MODE_ALLOWED.
      val noGranted = if (mode == AppOpsManager.MODE_DEFAULT) {
        (context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) != PackageManager.PERMISSION_GRANTED)
      } else {
        mode != AppOpsManager.MODE_ALLOWED
      }
      if (noGranted and showRequestDialog) {
        AlertDialog.Builder(context).setMessage(R.string.request_app_usage_permission)
            .setPositiveButton(android.R.string.ok, UsageSettingsClickListener(context))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
      }

      return !noGranted
    }
  }

  private val configLazy = lazy { ScanOptions(this.context) }

  fun addWhitelist(pkg: String): Booster {
    // Creates and stores an empty list on the first call, so later calls append to the same list;
    // duplicate package names are not filtered.
    val excludePackages = config.excludedPackages ?: ArrayList<String>().also {
      config.excludedPackages = it
    }
    excludePackages.add(pkg)
    return this
  }

  fun observeProcesses(): Flowable<AppGroups> {
    val config = this.config
    // The scan runs on an io thread, and results are delivered on the main thread.
    return Flowable
        .just<ScanOptions>(config)
        .map<AppGroups>(PackageScanner(config))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
  }

  fun observeUsageStats(): Flowable<AppListHolder> {
    val config = this.config
    // No schedulers are set, so the mapping runs on whichever thread subscribes.
    return Flowable.just(config).map(UsageStatsMapper(config))
  }

  fun includeSystemApps(): Booster {
    config.includeSystemApps = true
    return this
  }

  private val config: ScanOptions
    get() = configLazy.value
}
