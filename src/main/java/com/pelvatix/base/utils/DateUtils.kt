/*
 * A new SimpleDateFormat in the default locale is made per call, so no formatter is shared; format
 * just forwards.
 */
package com.pelvatix.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats millisecond timestamps with a date pattern.
 */
object DateUtils {

    fun formatTime(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    fun format(time: Long, pattern: String): String = formatTime(time, pattern)
}
