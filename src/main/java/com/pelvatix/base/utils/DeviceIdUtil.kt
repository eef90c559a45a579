package com.pelvatix.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager

/**
 * The phone's device id. Throws when it can't be read (no permission, or none is set).
 */
object DeviceIdUtil {

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getDeviceId(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // A null id throws NullPointerException here; without READ_PHONE_STATE the call throws
        // SecurityException.
        return telephonyManager.deviceId!!
    }
}
