/*
 * Lists the installed apps that the lock manager does not mark as excluded, each with its icon,
 * name and storage size, in a swipe-to-refresh list. A refresh clears the shared entity queue and
 * the adapter, then works on an IO coroutine. On API 26 and up it queries StorageStatsManager for
 * each app before the list is shown. On older systems it shows the list first and fills in sizes
 * later through a reflective PackageManager call. The loading flag is changed only by
 * setLoadingState, which runs on the main thread, and it keeps refreshes from overlapping;
 * setupViews must run first so that the adapter and listeners exist.
 */
package com.misaren.cleaner.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.storage.StorageManager
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.misaren.cleaner.adapter.VariousAdapter
import com.misaren.cleaner.base.BaseNormalFragment
import com.misaren.cleaner.bean.AppConfig
import com.misaren.cleaner.bean.ChildEntity
import com.misaren.cleaner.bean.GroupEntity
import com.misaren.cleaner.databinding.FragmentAppListBinding
import com.misaren.cleaner.lock.AppLockManager
import com.misaren.cleaner.utils.CleanerUtils
import app.common.FileSizeFormatter
import java.lang.reflect.Method
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("ValidFragment")
class AppFragment : BaseNormalFragment<FragmentAppListBinding>() {
    /**
     * Selects the page's behaviour: refreshData loads apps only when this is 0, and getLogTag
     * gives a title only for 0; nothing in this class changes it.
     */
    private var pageMode = 0

    /**
     * Created in setupViews; until then every adapter call here is a null-safe no-op, so data
     * loaded earlier would not be displayed.
     */
    private var adapter: VariousAdapter? = null

    /**
     * 是否当前正在加载
     */
    private var loading = false
    /**
     * Filled from IO work and read when publishing to the adapter, so a concurrent queue is used;
     * it is cleared at the start of each refresh.
     */
    private val entityQueue = ConcurrentLinkedQueue<GroupEntity>()

    /**
     * 刷新应用列表
     */
    private fun refreshData() {
        // Skips the call while a load is still marked active or while the fragment is detached and
        // has no activity to query.
        if (loading || !isAdded) {
            return
        }
        // Both the queue and the adapter are emptied first so entities from the previous refresh
        // are not shown again or appended twice.
        entityQueue.clear()
        adapter?.clearEntities()
        if (pageMode == 0) {
            launch {
                withContext(Dispatchers.IO) {

                    activity?.let { act ->
                        if (Build.VERSION.SDK_INT >= 26) {
                            try {
                                getAppSizeO(act)
                            } catch (e: Exception) {
                                // If the size query throws, the loading flag is cleared anyway so
                                // that later refreshes are not blocked forever.
                                tagName.print(e)
                                setLoadingState(false)
                            }
                        } else AppLockManager.loadAppList(act) {
                            for (lockInfo in it) {
                                if (!lockInfo.isExcluded) {
                                    try {
                                        val appInfo =
                                            act.packageManager.getApplicationInfo(lockInfo.packageName, 0)
                                        val appIconDrawable = appInfo.loadIcon(act.packageManager)
                                        val name =
                                            appInfo.loadLabel(act.packageManager)
                                                .toString()
                                        val packageName = appInfo.packageName
                                        val childList: List<ChildEntity> = ArrayList()
                                        // Created with an empty child list and no size; the size
                                        // is filled in afterwards by requestPackageSize.
                                        val entity = GroupEntity(
                                            0,
                                            name,
                                            -1,
                                            packageName,
                                            0, null,
                                            false,
                                            childList
                                        )
                                        entity.type = 8
                                        entity.icon = appIconDrawable
                                        entityQueue.add(entity)
                                    } catch (e: Exception) {
                                        tagName.print(e.message)
                                    }
                                }
                            }
                            // Publishes the list before any size is known, so rows appear at once
                            // and receive their sizes as the callbacks arrive.
                            withContext(Dispatchers.Main) {
                                binding?.tvTips?.visibility = View.GONE
                                adapter?.setNewData(entityQueue.toList())
                                withContext(Dispatchers.IO) {
                                    // A short pause on IO after the list is set, then each
                                    // entity's desc, when non-null, is passed as the package name
                                    // for a size request; one failing package is logged and the
                                    // rest still run.
                                    delay(100)
                                    for (entity in entityQueue) {
                                        entity.desc?.let {
                                            try {
                                                requestPackageSize(it)
                                            } catch (e: Exception) {
                                                tagName.print(e.message)
                                            }
                                        }
                                    }
                                }
                            }
                            // Runs after the size requests have been started; the sizes themselves
                            // arrive later in observer callbacks.
                            setLoadingState(false)
                        }
                    }

                }
            }
        }
        // Runs right after the coroutine is launched; setLoadingState posts its own main-thread
        // work, so the flag turns true asynchronously.
        setLoadingState(true)
    }

    // getPackageSizeInfo is not public API, so it is looked up by reflection
    private fun requestPackageSize(packName: String?) {
        // Throws if the method cannot be found; refreshData catches this for each package.
        val method: Method = PackageManager::class.java.getMethod(
            "getPackageSizeInfo",
            String::class.java,
            IPackageStatsObserver::class.java
        )
        method.invoke(
            activity?.packageManager,
            packName,
            object : IPackageStatsObserver.Stub() {
                override fun onGetStatsCompleted(pStats: PackageStats, succeeded: Boolean) {
                    // Total is cache plus data plus code, for example 2 MB + 8 MB + 30 MB gives 40
                    // MB, which is handed with the package name to the adapter's onPackageRemoved.
                    val totalSize = pStats.cacheSize + pStats.dataSize + pStats.codeSize
                    tagName.print("$packName 大小:${FileSizeFormatter.formatFileSize(totalSize)}")

                    adapter?.onPackageRemoved(packName, totalSize)
                }
            }
        )
    }

    /**
     * Shows the adapter's current row count in the title once the adapter exists; any other page
     * mode gives an empty tag.
     */
    override fun getLogTag() = when (pageMode) {
        0 -> if (adapter == null) "应用管理" else "应用管理 (%d)".format(adapter?.itemCount)
        else -> ""
    }

    override fun loadData() {
        refreshData()
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentAppListBinding {
        return FragmentAppListBinding.inflate(inflater)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun getAppSizeO(context: Context) {

        // Must only run on API 26 or above, which refreshData checks before calling.
        val ssm = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
        val storageManager = context.getSystemService(Activity.STORAGE_SERVICE) as StorageManager
        val storageVolumes = storageManager.storageVolumes
        // The app list is loaded once for each storage volume, and every pass appends its entities
        // to the same queue and republishes the whole queue.
        for (s in storageVolumes) {
            val uuidStr = s.uuid
            val uuid: UUID =
                if (uuidStr == null) StorageManager.UUID_DEFAULT else UUID.fromString(uuidStr)
            var storageStats: StorageStats? = null
            AppLockManager.loadAppList(context) {
                for (lockInfo in it) {
                    if (!lockInfo.isExcluded) {
                        try {
                            val appInfo =
                                context.packageManager.getApplicationInfo(lockInfo.packageName, 0)

                            val packageInfo: PackageInfo =
                                context.packageManager.getPackageInfo(appInfo.packageName, 0)
                            val appIconDrawable: Drawable? = context.packageManager.getApplicationInfo(
                                appInfo.packageName,
                                0
                            ).loadIcon(context.packageManager)
                            tagName.print(
                                lockInfo.appName + "    " + CleanerUtils.formatTime(
                                    packageInfo.lastUpdateTime
                                )
                            )
                            // Becomes -1 when the package cannot be resolved; if the stats query
                            // then throws, it is logged and the size stays 0.
                            val uid: Int = getUid(context, appInfo.packageName)
                            var totalSize = 0L
                            try {
                                storageStats = ssm.queryStatsForUid(uuid, uid)
                                storageStats?.let {
                                    tagName.print(
                                        appInfo.packageName + " 缓存大小: " + FileSizeFormatter.formatFileSize(
                                            it.cacheBytes
                                        ) + " 数据大小: " + FileSizeFormatter.formatFileSize(
                                            it.dataBytes
                                        ) + " 应用大小: " + FileSizeFormatter.formatFileSize(
                                            it.appBytes
                                        )
                                    )
                                    // The size shown is cache plus data plus app bytes, for
                                    // example 10 MB + 40 MB + 50 MB gives a size of 100 MB.
                                    totalSize = it.cacheBytes + it.dataBytes + it.appBytes
                                    tagName.print(
                                        "  总大小：" + FileSizeFormatter.formatFileSize(totalSize)
                                    )
                                }
                            } catch (e: Exception) {
                                tagName.print(e)
                            }
                            val name = lockInfo.appName
                            val entity = GroupEntity(
                                0,
                                name,
                                -1,
                                appInfo.packageName,
                                1,
                                null,
                                false,
                                null
                            )
                            entity.type = 8
                            entity.size = totalSize
                            entity.icon = appIconDrawable
                            entityQueue.add(entity)
                        } catch (e: Exception) {
                            tagName.print(e)
                        }
                    }
                }
                // Clears loading and shows everything collected so far after each volume's pass.
                setLoadingState(false)
                binding?.tvTips?.visibility = View.GONE
                adapter?.setNewData(entityQueue.toList())

            }
        }

    }


    /**
     * Reads the uid from ApplicationInfo; the -1 fallback is what queryStatsForUid receives for
     * packages that cannot be found.
     */
    fun getUid(context: Context, pakName: String): Int {
        try {
            val ai = context.packageManager.getApplicationInfo(pakName, PackageManager.GET_META_DATA)
            return ai.uid
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return -1
    }


    override fun setupViews(view: View) {
        // Another screen can post to stop_ref to stop the refresh spinner without reloading.
        LiveEventBus.get("stop_ref", Boolean::class.java).observe(this, object : Observer<Boolean?> {
            override fun onChanged(b: Boolean?) {

                binding?.rootLayout?.let {
                    if (it.isRefreshing) {
                        it.isRefreshing = false
                    }
                }
            }
        })
        // The adapter's ad flag stays false unless a stored entry matches below; if several
        // entries match, the last one wins.
        var adEnable = false
        val dao = AppConfig.getInstanc().adEnableDao
        val enables = dao.getAll()
        if (enables != null && !enables.isEmpty()) {
            for (bean in enables) {
                // Only values with at least three characters are checked; for example ABCD1
                // becomes ABCD before it is compared with the fixed code.
                if (bean.pinyin.length > 2) {
                    // the last character is cut off before comparing
                    val sub = bean.pinyin.substring(
                        0,
                        bean.pinyin.lastIndex
                    )
                    tagName.print(sub)
                    if (sub == "SHKG") {
                        adEnable = bean.enabled == 1
                    }
                }
            }
        }

        // The adapter is built only while an activity is attached, with an empty list and mode 6;
        // data arrives later through setNewData.
        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        activity?.let { act ->
            adapter = VariousAdapter(
                act,
                ArrayList(),
                6,
                adEnable
            )
            binding?.recyclerView?.adapter = adapter

        }

        binding?.rootLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {

            // A pull hides the tips text and reloads, but refreshData returns at once if a load is
            // still running.
            override fun onRefresh() {
                binding?.tvTips?.visibility = View.GONE
                refreshData()
            }
        })
        LiveEventBus.get("srl_app_list", Boolean::class.java).observe(this,
            object : Observer<Boolean?> {
                override fun onChanged(toLock: Boolean?) {
                    if (toLock != null && toLock) {
                        // Posting on the recycler view delays the reload by 300 ms; if the view is
                        // gone, nothing is scheduled.
                        binding?.recyclerView?.postDelayed(object : Runnable {
                            override fun run() {
                                refreshData()
                            }
                        }, 300)
                    }

                }
            })
    }


    /**
     * 设置加载状态
     */
    private fun setLoadingState(isLoading: Boolean) {
        launch {
            withContext(Dispatchers.Main) {
                // The spinner is cleared in both states, so the progress indicator and the tips
                // text take over the feedback while loading.
                binding?.rootLayout?.let {
                    if (it.isRefreshing) {
                        it.isRefreshing = false
                    }
                }
                if (isLoading) {
                    binding?.tvTips?.visibility = View.VISIBLE
                    binding?.lv?.visibility = View.VISIBLE
                } else {
                    binding?.lv?.visibility = View.INVISIBLE
                }
                // Set last, on the main thread, so the refreshData guard only sees the new state
                // after the views have been updated.
                loading = isLoading
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
