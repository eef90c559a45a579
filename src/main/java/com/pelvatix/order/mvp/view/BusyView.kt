/*
 * A BaseView that adds only a busy flag the presenter can switch.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.mvp.view.BaseView

interface BusyView : BaseView {
    fun setBusy(busy: Boolean)
}
