/*
 * Both checks read the active network from ConnectivityManager on each call, so with no active
 * network both return false.
 */
package com.kotlin.base.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network state of the device.
 */
object NetworkUtils {

    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null without a network; comparing with true turns that null into
        // false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun isWifiConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }
}
