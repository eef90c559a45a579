package com.pelvatix.base.utils

/**
 * Tells a click that follows the previous one within a second.
 */
object ClickDebouncer {

    private var lastClickTime = 0L

    fun isRapidRepeat(): Boolean {
        val now = System.currentTimeMillis()
        val rapid = now - lastClickTime < 1000
        // Updated even on rapid calls, so steady taps under a second stay rapid.
        lastClickTime = now
        return rapid
    }
}
