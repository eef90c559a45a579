package util.log

import android.util.Log

/**
 * The app's debug log.
 */
object Logger {
    /**
     * A tag of its own, so this log filters apart from the provider one.
     */
    private const val TAG = "hjddelegate"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }
}
