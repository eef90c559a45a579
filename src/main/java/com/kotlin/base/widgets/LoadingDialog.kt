/*
 * Builds its content in code at construction: a vertical, centred layout padded 48 px, with a
 * ProgressBar above the message view. Callers get instances through create and open them with
 * show(msg).
 */
package com.kotlin.base.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Non-cancellable loading dialog: a spinner with an optional message.
 */
class LoadingDialog private constructor(context: Context) : Dialog(context) {

    private val messageView = TextView(context)

    init {
        // Back presses and outside taps leave it open; callers must dismiss it themselves.
        setCancelable(false)
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.setPadding(48, 48, 48, 48)
        layout.addView(ProgressBar(context))
        layout.addView(messageView)
        setContentView(layout)
    }

    /**
     * An empty message hides the text and shows the spinner alone.
     */
    fun show(msg: String) {
        messageView.text = msg
        messageView.visibility = if (msg.isEmpty()) TextView.GONE else TextView.VISIBLE
        show()
    }

    companion object {
        /**
         * Lets Java call LoadingDialog.create(this) directly, as BaseMvpActivity does.
         */
        @JvmStatic
        fun create(context: Context): LoadingDialog = LoadingDialog(context)
    }
}
