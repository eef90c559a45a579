package com.pelvatix.base.widgets

import android.app.AlertDialog
import android.content.Context
import android.view.View

/**
 * Asks the user to confirm; "确定" reports to the confirm listener, "取消" just closes.
 */
class ConfirmDialog(context: Context, title: String, message: String) : AlertDialog(context) {

    private var listener: Listener? = null

    init {
        setTitle(title)
        setMessage(message)
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
        // The listener is read at click time, so it may be set later; without one, confirm only
        // closes the dialog.
        setButton(BUTTON_POSITIVE, "确定") { _, _ -> listener?.onConfirm(getButton(BUTTON_POSITIVE)) }
    }

    fun setOnConfirmListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onConfirm(view: View?)
    }
}
