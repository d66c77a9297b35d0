/*
 * Lists apps from the booster's usage-stats stream and kills the background processes of those
 * left checked. loadInstalledApps copies each summary app into an AppInfo with its loaded icon and
 * publishes the list to apps. killSelectedApps later reads that same list, kills each checked
 * package, reports it through selectedApp, saves the usage-stats cache and sets finished. Errors
 * in either stream go to a logger.
 */
package app.booster

import android.app.ActivityManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.ads.interstitial.DisposableViewModel
import app.booster2.Booster
import app.booster2.UsageStatsCache
import app.common.Logger
import app.imaging.TimeoutTransformer
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class FreezeViewModel : DisposableViewModel() {
  private object ListErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
      Logger.log("BoosterViewModel", Log.ERROR, throwable)
    }
  }

  private object FreezeErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
      Logger.log("BoosterViewModel", Log.ERROR, throwable)
    }
  }

  class AppInfo internal constructor(
      val packageName: String,
      path: String,
      val label: CharSequence,
      val icon: Drawable?,
      system: Boolean,
      size: Long
  ) {
    /**
     * Starts true, so every listed app is killed unless the flag is cleared first.
     */
    @JvmField var checked: Boolean = true
  }

  val apps = MutableLiveData<List<AppInfo>>()
  val selectedApp = MutableLiveData<AppInfo>()
  val finished = MutableLiveData<Boolean>()

  fun loadInstalledApps(context: Context) {
    addDisposable(
      Booster.create(context).let {
        it.includeSystemApps()
        it.addWhitelist("com.misaren.cleank")
        it.observeUsageStats()
      }.compose(TimeoutTransformer(3000L)).subscribe(Consumer { summary ->
        val list = mutableListOf<AppInfo>()
        for (`in` in summary.apps ?: listOf()) {
          list.add(AppInfo(`in`.packageName, `in`.path, `in`.name, `in`.loadIcon(context),
              `in`.isSystem, `in`.processSize))
        }
        // Each emission replaces the whole list with new AppInfo objects, so earlier checked
        // changes are dropped.
        apps.value = list
      }, ListErrorLogger)
    )
  }

  fun killSelectedApps(context: Context) {
    // If apps was never loaded, the callable returns null and the stream ends in the freeze error logger.
    val disposable = Flowable.fromCallable<List<AppInfo>> { apps.value }.map {
      val mgr = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
      it.listIterator().forEach { app ->
        if (app.checked) {
          mgr.killBackgroundProcesses(app.packageName)
          // With no subscribeOn, this runs on the thread that called killSelectedApps, which must
          // be the main thread for setValue; checked apps are posted one by one in list order.
          selectedApp.value = app
        }
      }
      UsageStatsCache.getInstance().save(context)
    }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          finished.value = true
        }, FreezeErrorLogger
        )
    addDisposable(disposable)
  }
}
