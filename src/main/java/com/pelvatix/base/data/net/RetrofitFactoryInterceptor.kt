/*
 * Rewrites each outgoing request to carry a trace id, the stored access token and device headers,
 * then passes it down the chain.
 */
package com.pelvatix.base.data.net

import android.os.Build
import com.pelvatix.base.common.AppConfig
import com.kotlin.base.util.PreferenceStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * class: 拦截器
 *
 * ModuleName: com.pelvatix.base.data.net
 */
internal object RetrofitFactoryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url()
        val urlBuilder = url.newBuilder()
        urlBuilder.addQueryParameter("traceID", "hxb" + System.nanoTime())
        // Compared as an exact string against the URL before the additions above, so the token is
        // left off only for the distribution base URL followed by login with no query; an empty
        // stored token adds nothing.
        if (AppConfig.distributionApiUrl + "login" != url.toString() && PreferenceStore.getString("accessToken").isNotEmpty()) {
            urlBuilder.addQueryParameter("accessToken", PreferenceStore.getString("accessToken"))
        }
        val requestBuilder = request.newBuilder()
        requestBuilder.url(urlBuilder.build())
                .method(request.method(), request.body())
                .addHeader("Content_Type", "application/json")
                .addHeader("charset", "UTF-8")
                .addHeader("version", PreferenceStore.getString("version"))
                .addHeader("os", "1")
                .addHeader("osversion", Build.VERSION.SDK_INT.toString())
                .addHeader("model", Build.MODEL)
                .addHeader("branch", Build.BRAND)
        // A stored groupID of 0 counts as unset, so no groupID header is sent.
        if (PreferenceStore.getInt("groupID") != 0) {
            requestBuilder.addHeader("groupID", PreferenceStore.getInt("groupID").toString())
        }
        return chain.proceed(requestBuilder.build())
    }

}
