package com.misaren.cleaner.net

import com.misaren.cleaner.SelectionBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * The client of the app's server (EnvC.urlFromJNI(1)). Each call of the service starts at once
 * on the IO dispatcher and gives a Deferred of the decoded body.
 */
class ApiClient private constructor() {

    /**
     * 10 s each to connect and to read. Scalars comes before Gson so String bodies stay raw, and
     * other types go to Gson.
     */
    @JvmField
    val service: ApiService = Retrofit.Builder()
        .baseUrl(EnvC.instance.urlFromJNI(1))
        .client(OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build())
        .addCallAdapterFactory(DeferredCallAdapterFactory)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    /**
     * The same instance as service, under a second name.
     */
    @JvmField
    val apiService: ApiService = service

    fun getService() = service

    fun getApiService() = service

    private object DeferredCallAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Declines anything not returning Deferred, so other adapters handle it.
            if (getRawType(returnType) != Deferred::class.java) return null
            // A Deferred<Foo> return decodes the body as Foo.
            val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
            return object : CallAdapter<Any?, Deferred<Any?>> {
                override fun responseType(): Type = bodyType

                // Starts at once in GlobalScope, tied to no screen. execute blocks an IO thread.
                override fun adapt(call: Call<Any?>): Deferred<Any?> = GlobalScope.async(Dispatchers.IO) {
                    val response = call.execute()
                    // A non-2xx answer fails the Deferred with HttpException. A 204 or 205 answer
                    // gives null.
                    if (!response.isSuccessful) throw HttpException(response)
                    response.body()
                }
            }
        }
    }

    companion object {
        @JvmField
        val instance = ApiClient()

        @JvmStatic
        fun getInstance() = instance

        /** Sends counts (a JSON array of CountAppBean) to the server. */
        @JvmStatic
        fun request(json: String, success: suspend CoroutineScope.(String?) -> Unit,
                    error: suspend CoroutineScope.(String?) -> Unit) =
            SelectionBuilder.request(instance.service.commitCount(json), success, error)
    }
}
