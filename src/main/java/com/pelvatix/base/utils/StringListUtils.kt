package com.pelvatix.base.utils

/**
 * Stores a list of strings as one comma-separated string.
 */
object StringListUtils {
    private const val SEPARATOR = ","

    fun splitStrings(value: String): List<String> {
        // Empty pieces are dropped: "" gives [] and "a,,b" gives [a, b].
        return value.split(SEPARATOR).filter { it.isNotEmpty() }.toCollection(ArrayList())
    }

    fun joinStrings(values: List<String>): String? {
        return values.joinToString(SEPARATOR)
    }
}
