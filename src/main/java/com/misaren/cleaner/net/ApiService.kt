package com.misaren.cleaner.net

import com.misaren.cleaner.bean.AdErrPic
import com.misaren.cleaner.bean.AppListItemData
import com.misaren.cleaner.bean.AppUpdate
import com.misaren.cleaner.bean.BaseRespone
import com.misaren.cleaner.bean.CategoryPost
import com.misaren.cleaner.bean.HotSearch
import com.misaren.cleaner.bean.OnlineConfig
import kotlinx.coroutines.Deferred
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The server's endpoints, relative to EnvC.urlFromJNI(1).
 */
interface ApiService {
    /**
     * All three parameters are sent as query strings. The reply is parsed straight into
     * OnlineConfig.
     */
    @GET("config")
    fun getOnlineConfig(@Query("channel") channel: String, @Query("appid") appid: String, @Query("type") type: String): Deferred<OnlineConfig>

    /** null when there is no newer version. */
    @GET("update")
    fun checkUpdate(@Query("appid") appid: Int, @Query("version") version: String, @Query("type") type: Int,
                    @Query("platform") platform: String): Deferred<AppUpdate?>

    @GET("hotwords")
    fun getHotWords(): Deferred<HotSearch>

    /**
     * This returns the same HotSearch type as getHotWords, but from its own endpoint.
     */
    @GET("search")
    fun getSearchBean(): Deferred<HotSearch>

    /** One page of posts of a category, after rowkey (the last post of the page before). */
    @GET("posts")
    fun getPosts(@Query("type") type: String, @Query("count") count: Int, @Query("rowkey") rowkey: String?): Deferred<CategoryPost>

    /**
     * The reply is a bare list, not wrapped in BaseRespone.
     */
    @GET("adpics")
    fun getAdErrPics(@Query("type") type: Int, @Query("count") count: Int): Deferred<List<AdErrPic>>

    @GET
    fun getAppList(@Url url: String, @Query("page") page: Int, @Query("size") size: Int): Deferred<BaseRespone<AppListItemData>>

    @Multipart
    @POST
    fun uploadFile(@Url url: String, @Part file: MultipartBody.Part): Deferred<String>

    /** Adds the counts of a JSON array of CountAppBean. */
    @POST("count")
    fun commitCount(@Body json: String): Deferred<String>
}
