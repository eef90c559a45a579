package logging.util

import android.util.Log

/**
 * Debug log of the provider screens.
 */
object LogUtils {
    /**
     * Filter logcat by this tag to see only these screens' messages.
     */
    private const val TAG = "provider"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }
}
