/*
 * Loads a summary of running apps and then kills their background processes. Each emission of the
 * booster's usage-stats stream in loadApps is stored in summary and published to appList. It then
 * immediately starts killBackgroundApps, which walks summary's apps, posts a running count, kills
 * each package's background processes, saves the usage-stats cache and sets finished.
 */
package app.booster

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.ads.interstitial.DisposableViewModel
import app.booster2.Booster
import app.booster2.UsageStatsCache
import app.common.Logger
import app.imaging.TimeoutTransformer
import app.model.AppListHolder
import app.model.AppModel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class BoosterViewModel : DisposableViewModel() {
  private object LoadErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
      Logger.log("BoosterViewModel", Log.ERROR, e)
    }
  }

  object KillErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
      Logger.log("BoosterViewModel", Log.ERROR, e)
    }
  }

  val appList = MutableLiveData<List<AppModel>>()
  val killedCount = MutableLiveData<Int>()
  val finished = MutableLiveData<Boolean>()

  /**
   * Null until loadApps gets its first emission; killBackgroundApps reads this, not appList, to
   * decide what to kill.
   */
  var summary: AppListHolder? = null

  fun killBackgroundApps(context: Context) {
    // The map is subscribed on the main thread (the timeout transformer would move it to io), so
    // the LiveData setValue calls inside stay on that thread.
    val boosterDisposable = Flowable.just(appList.value ?: listOf<AppModel>()).map {
      // Emits null when nothing was loaded yet, which ends in the error logger
      val processSummary = summary ?: return@map null
      val mgr = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
      var count = 0
      for (app in processSummary.apps ?: listOf()) {
        // Posted before the kill call, so with three apps observers see 1, 2 and 3; a null app
        // list leaves it unposted, but the cache is still saved.
        killedCount.value = ++count
        val shouldSkip = false
        if (shouldSkip) {
          continue
        }
        mgr.killBackgroundProcesses(app.packageName)
      }
      UsageStatsCache.getInstance().save(context)
    }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(TimeoutTransformer(1000L)).subscribe(Consumer {
      finished.value = true
    }, KillErrorLogger)
    addDisposable(boosterDisposable)
  }

  fun loadApps(context: Context) {
    val booster = Booster.create(context)
    booster.includeSystemApps()
    booster.addWhitelist("com.misaren.cleank")
    addDisposable(booster.observeUsageStats().subscribe({ processSummary ->
      summary = processSummary
      appList.value = processSummary.apps
      killBackgroundApps(context)
    }, LoadErrorLogger))
  }
}
