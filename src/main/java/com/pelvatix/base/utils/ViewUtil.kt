/*
 * hideKeyboard asks InputMethodManager to close the soft keyboard of the window holding the view;
 * hideSoftKeyboard makes the same call for an EditText.
 */
package com.pelvatix.base.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Soft keyboard helpers.
 */
object ViewUtil {

    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideSoftKeyboard(editText: EditText) {
        hideKeyboard(editText)
    }
}
