/*
 * Builds one shared Retrofit client against the distribution API base URL, with Gson bodies and
 * RxJava 2 call adapters. Services come from create on the lazily made instance, and each of their
 * calls passes the token interceptor, then the log interceptor, then Stetho.
 */
package com.pelvatix.base.data.net

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.pelvatix.base.common.AppConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * class: Retrofit
 *
 *
 * ModuleName: com.pelvatix.base.data.net
 */
class RetrofitFactory private constructor() {
    /**
     * Must stay declared above retrofit, because retrofit's initializer calls initClient, which
     * reads this field; declared below, it would still be unset at that point.
     */
    private val interceptor: Interceptor = RetrofitFactoryInterceptor
    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.distributionApiUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(initClient())
            .build()

    /**
     * 初始化Client
     */
    private fun initClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Application interceptors run in the order added, so the log sees the URL after traceID
        // and accessToken have been appended.
        builder.addInterceptor(interceptor).addInterceptor(initLogInterceptor())
        builder.addNetworkInterceptor(StethoInterceptor()) //Stetho 调试
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).retryOnConnectionFailure(false)
        return builder.build()
    }

    /**
     * http log 拦截器
     */
    private fun initLogInterceptor(): Interceptor {
        // The access token travels in the URL's query, so it is masked in each line before it is
        // printed.
        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            HttpLoggingInterceptor.Logger.DEFAULT.log(message.replace(Regex("accessToken=[^&\\s]*"), "accessToken=***"))
        })
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC)
        return logging
    }


    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        // Created on first access; lazy is synchronized by default, so all threads share one
        // instance.
        val instance by lazy { RetrofitFactory() }
    }

}
