/*
 * Lets a presenter switch the screen's empty and busy states.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.mvp.view.BaseView

interface ToggleView : BaseView {
    fun setEmpty(empty: Boolean)

    fun setBusy(busy: Boolean)
}
