/*
 * post builds a JSON POST and enqueues it on one OkHttpClient that all instances share through the
 * companion. Results come back only through the nested Callback.
 */
package com.pelvatix.base.utils

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Posts a JSON body in the background; the callback runs on OkHttp's thread.
 */
class HttpPostUtil {

    interface Callback {
        fun onSuccess(result: String)

        fun onFailure(url: String, error: String)
    }

    fun post(url: String, body: String, callback: Callback) {
        val request = Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body))
                .build()
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Network errors such as timeouts report the exception's toString as the error
                // text.
                callback.onFailure(url, e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read once; a missing body gives an empty string, which both branches
                // below pass on.
                val text = response.body()?.string() ?: ""
                if (response.isSuccessful) {
                    callback.onSuccess(text)
                } else {
                    // A non-2xx answer is a failure carrying status and body, e.g. a 500 with body
                    // oops gives "500 oops".
                    callback.onFailure(url, response.code().toString() + " " + text)
                }
            }
        })
    }

    companion object {
        private val client = OkHttpClient()
    }
}
