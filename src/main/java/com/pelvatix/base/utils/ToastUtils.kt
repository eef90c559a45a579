package com.pelvatix.base.utils

import android.content.Context
import android.widget.Toast

/**
 * Toast helper; a null context or an empty message shows nothing.
 */
object ToastUtils {

    @JvmStatic
    fun showToast(context: Context?, msg: String?, duration: Int) {
        if (context == null || msg.isNullOrEmpty()) {
            return
        }
        // Uses the application context, so the toast holds no activity.
        Toast.makeText(context.applicationContext, msg, duration).show()
    }

    @JvmStatic
    fun show(context: Context?, msg: String?, duration: Int) {
        showToast(context, msg, duration)
    }
}
