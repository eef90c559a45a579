package com.pelvatix.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * An id made on the device without any permission: the Android id followed by the serial.
 */
object LocalIdUtil {

    @SuppressLint("HardwareIds")
    fun getLocalId(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) + Build.SERIAL
}
