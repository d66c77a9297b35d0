/*
 * Keeps one shared AppConfig that supplies the online switch configuration and picks ad slot tags
 * from it. getConfigAsync works on a background coroutine. It reuses the in-memory config, or the
 * JSON stored in preferences, while CleanerUtils.isToday accepts its stime and getTimeDiff is not
 * above 6. Otherwise it calls getConfigFromNet, and on a day change it first zeroes the per-day
 * counters. getConfigFromNet stamps a fetched config with the current time, keeps it in memory and
 * persists it, falling back to a locally loaded config on failure. getAdList builds on
 * getConfigAsync to hand the caller one random ad tag, or an empty string.
 */
package com.misaren.cleaner.bean

import android.text.TextUtils
import app.common.Logger
import com.google.gson.Gson
import com.misaren.cleaner.MyApp
import com.misaren.cleaner.SelectionBuilder
import com.misaren.cleaner.db.AppDataBase
import com.misaren.cleaner.db.ad.AdEnableDao
import com.misaren.cleaner.net.ApiClient
import com.misaren.cleaner.utils.AppUtil
import com.misaren.cleaner.utils.CleanerUtils
import app.common.FileSizeFormatter
import com.misaren.cleaner.utils.PreferenceDelegate
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 应用配置
 */
class AppConfig private constructor() {

    private val TAG = "AppConfig"

    companion object {
        /**
         * Returns the single instance held by Inner; Kotlin's default lazy is synchronized, so
         * concurrent first calls still share one AppConfig.
         */
        fun getInstanc(): AppConfig {
            return Inner.instant
        }
    }

    private object Inner {
        val instant: AppConfig by lazy { AppConfig() }
    }

    /**
     * Opened lazily, so the database is only touched once a fetched config's ad entries are
     * stored.
     */
    val adEnableDao: AdEnableDao by lazy {
        AppDataBase.getInstance().adenabledDao()
    }

    /**
     * 更新广告配置
     */
    private var lastUpdateAdTime: Long = 0

    //所有的开关配置信息
    var onlineConfig: OnlineConfig? = null


    /**
     * Serialized copy of the last fetched config; while it is empty, getConfigAsync has nothing to
     * restore and goes to the network.
     */
    internal var onlineConfigJson by PreferenceDelegate("onlineConfig", "")

    //按天计数，配置过期时清零
    private var gdtNum by PreferenceDelegate("gdtNum", 0)
    private var ttNum by PreferenceDelegate("ttNum", 0)
    private var omNum by PreferenceDelegate("omNum", 0)

    private var ttfsqpsp_num by PreferenceDelegate("ttfsqpsp_num", 0)
    private var gdtfhqpsp_num by PreferenceDelegate("gdtfhqpsp_num", 0)

    /**
     * All these counters are set to 0 on the Main dispatcher by getConfigAsync, just before a
     * refetch caused by a cached config whose stime is not today.
     */
    private var gdtQpNum by PreferenceDelegate("gdtQpNum", 0)
    private var ttQpNum by PreferenceDelegate("ttQpNum", 0)


    private val mGson: Gson by lazy {
        Gson()
    }

    //缓存的广告配置
    private val adList = ConcurrentHashMap<Int, MutableList<String>>()

    /**
     * 获取信息流广告位配置参数，从已开启的广告位中随机回调一个tag，没有时回调空字符串
     * @param tag  广告位类型（0..3）
     */
    fun getAdList(tag: Int, adBlock: suspend CoroutineScope.(String) -> Unit) {
        try {
            getConfigAsync({ config ->
                Logger.logDebug(TAG, CleanerUtils.formatTime(config.stime))
                // The per-tag list is reused and cleared, so every call rebuilds the candidates
                // from the current config instead of appending to the previous result.
                var adTagList = adList[tag]
                if (adTagList.isNullOrEmpty()) {
                    adTagList = arrayListOf()
                    adList.put(tag, adTagList)
                } else {
                    adList[tag]?.clear()
                }

                //匹配名字
                var tagName: List<String> = arrayListOf()
                // A tag outside 0..3 leaves tagName empty, so no entry matches and the block
                // receives "".
                when (tag) {
                    0 -> {
                        tagName = listOf("GDTXXL", "TTXXL")
                    }
                    1 -> {
                        tagName = listOf("GDTTC", "TTTC")
                    }
                    2 -> {
                        tagName = listOf("GDTSP", "TTSP")
                    }
                    3 -> {
                        tagName = listOf("GDTNRBAR", "TTNRBAR")
                    }

                }
                val localKeyList: MutableList<OnlineConfig.AdenabledBean>? = config.adenabled
                localKeyList?.forEach {
                    // The key is pinyin minus its last character, e.g. "TTTC2" becomes "TTTC",
                    // which then matches tag 1.
                    val adTag = it.pinyin.substring(0, it.pinyin.lastIndex)
                    if (tagName.contains(adTag) && it.enabled == 1) {

                        // num weights the random pick: with GDTXXL num 3 and TTXXL num 1 the list
                        // holds four items and GDTXXL wins three times in four; num 0 adds
                        // nothing.
                        for (index in 0 until it.num) {
                            adList[tag]?.add(adTag)
                        }
                    }
                }

                // An empty list means no enabled entry matched, and the caller gets "" instead of
                // a tag.
                if (adList[tag].isNullOrEmpty()) {
                    adBlock.invoke(this, "")
                } else {
                    adBlock.invoke(this, adList[tag]!!.random())
                }

            }, {
                // The failure path also answers the caller, with an empty tag.
                adBlock.invoke(this, "")
                Logger.logDebug("AppConfig", it)
            })

        } catch (e: Exception) {
            // If setting up the request throws, the block is still invoked with "" from a fresh
            // Default scope.
            CoroutineScope(Dispatchers.Default).launch { adBlock.invoke(this, "") }
            Logger.logDebug("AppConfig", e.message)
        }
    }

    /**
     * 获取配置参数
     *
     * @param successBlock 获取配置参数成功时回调
     * @param errorBlock   获取配置参数失败时执行默认值
     */
    fun getConfigAsync(
        successBlock: suspend CoroutineScope.(config: OnlineConfig) -> Unit,
        errorBlock: suspend CoroutineScope.(err: String?) -> Unit
    ) {
        try {
            //如果当前客户端没有请求过网络，onlineConfig为空，需要请求网络
            CoroutineScope(Dispatchers.Default).launch {

                // An in-memory config is only trusted while it is from today and getTimeDiff on
                // its stime is not above 6; every other case refetches.
                if (onlineConfig != null) {
                    //在间隔时间内直接返回缓存配置，否则更新
                    if (CleanerUtils.isToday(onlineConfig!!.stime)) {

                        if (CleanerUtils.getTimeDiff(onlineConfig!!.stime.toString()) > 6) {
                            getConfigFromNet(
                                successBlock,
                                errorBlock
                            )
                        } else {
                            withContext(Dispatchers.Main) { successBlock.invoke(this, onlineConfig!!) }
                        }

                    } else { //否则更新配置并重置访问次数

                        // The counters are reset before the fetch starts, so they stay zeroed even
                        // if the fetch then fails.
                        withContext(Dispatchers.Main) {
                            gdtNum = 0
                            ttNum = 0
                            omNum = 0
                            gdtQpNum = 0
                            ttQpNum = 0
                            ttfsqpsp_num = 0
                            gdtfhqpsp_num = 0
                        }

                        getConfigFromNet(
                            successBlock,
                            errorBlock
                        )
                    }
                } else { //尝试读取本地配置

                    if (TextUtils.isEmpty(onlineConfigJson)) {
                        getConfigFromNet(
                            successBlock,
                            errorBlock
                        )
                    } else {
                        // The parsed config is kept in memory, so later calls take the in-memory
                        // branch without parsing again.
                        onlineConfig = mGson.fromJson(
                            onlineConfigJson,
                            OnlineConfig::class.java
                        )

                        if (CleanerUtils.isToday(onlineConfig!!.stime)) {
                            if (CleanerUtils.getTimeDiff(onlineConfig!!.stime.toString()) > 6) {
                                getConfigFromNet(
                                    successBlock,
                                    errorBlock
                                )
                            } else {
                                withContext(Dispatchers.Main) { successBlock.invoke(this, onlineConfig!!) }
                            }
                        } else { //否则更新配置并重置访问次数

                            withContext(Dispatchers.Main) {
                                gdtNum = 0
                                ttNum = 0
                                omNum = 0
                                gdtQpNum = 0
                                ttQpNum = 0
                                ttfsqpsp_num = 0
                                gdtfhqpsp_num = 0
                            }

                            getConfigFromNet(
                                successBlock,
                                errorBlock
                            )
                        }
                    }
                }
            }

        } catch (e: Exception) {
            //启动失败时改用本地配置
            CoroutineScope(Dispatchers.Default).launch {
                Logger.logDebug("jh", "AppConfig err ${e.message}")

                // Falls back to FileSizeFormatter.loadLocalConfig; errorBlock runs only when that
                // also yields null.
                onlineConfig = FileSizeFormatter.loadLocalConfig(MyApp.mContext)
                if (onlineConfig == null) {
                    withContext(Dispatchers.Main) { errorBlock.invoke(this, "网络错误") }
                } else {
                    withContext(Dispatchers.Main) { successBlock.invoke(this, onlineConfig!!) }
                }

            }
        }

    }

    internal fun getConfigFromNet(
        successBlock: suspend CoroutineScope.(config: OnlineConfig) -> Unit,
        errorBlock: suspend CoroutineScope.(err: String?) -> Unit
    ) {

        val mRepository = ApiClient.getInstance().getApiService()


        // The channel from AppUtil is sent together with the fixed arguments "41" and "6".
        val t = AppUtil.getChannel(MyApp.mContext)
        SelectionBuilder.request(
            mRepository.getOnlineConfig(t, "41", "6"),
            {

                // A null response counts as a failure, and the local fallback used for request
                // errors is not tried.
                if (it == null) {
                    errorBlock.invoke(this, "获取配置文件失败")
                    return@request

                } else {
                    // stime is overwritten with the fetch time, so the later isToday and
                    // getTimeDiff checks measure from when this client received the config.
                    it.stime = System.currentTimeMillis()
                    onlineConfig = it
                    // The caller is answered before the JSON and database writes, so persistence
                    // does not delay the callback.
                    successBlock.invoke(this, it)

                    withContext(Dispatchers.Default) {
                        onlineConfigJson = mGson.toJson(it)
                        //广告位配置持久化到数据库
                        it.adenabled?.forEach {
                            // Each ad entry of the fresh config is passed to the DAO's insert one
                            // at a time.
                            adEnableDao.insert(it)
                        }
                    }
                }
            },
            { err ->
                withContext(Dispatchers.Default) {
                    // On a request error the local config replaces the in-memory one, so a null
                    // result also clears any earlier cached config.
                    onlineConfig = FileSizeFormatter.loadLocalConfig(MyApp.mContext)
                    if (onlineConfig == null) {
                        withContext(Dispatchers.Main) { errorBlock.invoke(this, err) }
                    } else {
                        withContext(Dispatchers.Main) { successBlock.invoke(this, onlineConfig!!) }
                    }

                }

            })
    }
}
