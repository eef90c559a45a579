/*
 * Lets a presenter hand a SelectBusinessFormatResponse to the screen and toggle its busy state.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.mvp.view.BaseView
import com.pelvatix.order.data.protocol.response.SelectBusinessFormatResponse

/**
 * 描述：业态
 */
interface BusinessFormatView : BaseView {
    fun showBusinessFormat(response: SelectBusinessFormatResponse)
    fun setBusy(busy: Boolean)
}
