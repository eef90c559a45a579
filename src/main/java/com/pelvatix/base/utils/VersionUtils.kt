package com.pelvatix.base.utils

/**
 * Compares dotted version names part by part as numbers; a missing or non-numeric part counts as 0.
 */
object VersionUtils {

    /**
     * Returns 1 when [first] is newer than [second], -1 when older and 0 when they are equal.
     */
    fun compareVersions(first: String, second: String?): Int {
        val a = first.split(".")
        val b = second.orEmpty().split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.toIntOrNull() ?: 0
            // Example: "1.10" against "1.9" compares 10 with 9 and returns 1; "1.0" equals "1".
            if (x != y) return if (x > y) 1 else -1
        }
        return 0
    }
}
