package com.pelvatix.base.widgets

import android.text.InputFilter
import android.text.Spanned

/**
 * InputFilter for an amount of at most 10 with at most two decimals: an edit that would leave
 * anything else in the field is dropped.
 */
class DecimalInputFilter : InputFilter {

    private val pattern = Regex("\\d+(\\.\\d{0,2})?")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // The text as it would be after the edit, e.g. "9.9" plus "9" gives "9.99", which is kept;
        // "10.5" is dropped.
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        if (result.isEmpty() || (pattern.matches(result) && result.toDouble() <= 10)) {
            return null
        }
        // Returning the replaced part of dest leaves the field as it was.
        return dest.subSequence(dstart, dend)
    }
}
