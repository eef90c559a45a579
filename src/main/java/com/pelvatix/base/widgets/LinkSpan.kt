package com.pelvatix.base.widgets

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A clickable piece of text that hands the click to its listener.
 */
class LinkSpan(private val listener: View.OnClickListener) : ClickableSpan() {

    override fun onClick(widget: View) {
        listener.onClick(widget)
    }

    /**
     * Fixed link colour with no underline; super is not called, so the base span's colour and
     * underline are never applied.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = 0xFF3F6FE8.toInt()
        ds.isUnderlineText = false
    }
}
