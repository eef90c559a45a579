/*
 * Lazily builds one Retrofit instance for the distribution API base URL, using Gson conversion and
 * RxJava2 call adapters, and create hands out service implementations from it. Its OkHttp client
 * runs AuthInterceptor first, then a BASIC-level logger, then Stetho as a network interceptor,
 * with 10-second connect and read timeouts. AuthInterceptor rewrites each outgoing request's query
 * and headers.
 */
package com.pelvatix.net

import android.os.Build
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.pelvatix.base.common.AppConfig
import com.kotlin.base.util.PreferenceStore
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

class RetrofitFactory2 private constructor() {
    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still build a single
         * factory.
         */
        val instance: RetrofitFactory2 by lazy { RetrofitFactory2() }

        fun getLazyInstance(): RetrofitFactory2 = instance
    }

    private val interceptor: Interceptor
    private val retrofit: Retrofit

    init {
        // This must be assigned before the Retrofit builder below calls initClient, which reads
        // the field.
        interceptor = AuthInterceptor
        retrofit = Retrofit.Builder()
                .baseUrl(AppConfig.distributionApiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(initClient())
                .build()
    }

    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }

    private fun initClient(): OkHttpClient {
        return OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(createLoggingInterceptor())
                .addNetworkInterceptor(StethoInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build()
    }

    private fun createLoggingInterceptor(): Interceptor {
        // The access token travels in the URL's query, so it is masked in each line before it is
        // printed.
        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            HttpLoggingInterceptor.Logger.DEFAULT.log(message.replace(Regex("accessToken=[^&\\s]*"), "accessToken=***"))
        })
        // BASIC logs only the request and response lines, so bodies and headers are not printed.
        logging.level = HttpLoggingInterceptor.Level.BASIC
        return logging
    }

    // Adds a trace id and, except for the login request, the stored access token to each request
    private object AuthInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
            val originalUrl: HttpUrl = request.url()
            val url: HttpUrl.Builder = originalUrl.newBuilder()
                    .addQueryParameter("traceID", System.nanoTime().toString())

            // This is exact string equality on the whole original URL, so any query string or
            // other base makes it unequal and the token is added.
            if (AppConfig.apiBaseUrl + "login" != originalUrl.toString()) {
                val accessToken = PreferenceStore.getString("accessToken")
                if (!accessToken.isNullOrEmpty()) {
                    url.addQueryParameter("accessToken", PreferenceStore.getString("accessToken"))
                }
            }
            // The method and body are copied unchanged. addHeader appends, so a header the request
            // already has is sent twice rather than replaced.
            return chain.proceed(
                    request.newBuilder()
                            .url(url.build())
                            .method(request.method(), request.body())
                            .addHeader("Content_Type", "application/json")
                            .addHeader("charset", "UTF-8")
                            .addHeader("version", PreferenceStore.getString("version"))
                            .addHeader("os", "1")
                            .addHeader("osversion", Build.VERSION.SDK_INT.toString())
                            .addHeader("model", Build.MODEL)
                            .build()
            )
        }
    }
}
