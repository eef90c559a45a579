/*
 * Dialog button listener that ignores every click, shared as one object.
 */
package com.pelvatix.order.ui.activity

import android.content.DialogInterface

internal object NoOpDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
