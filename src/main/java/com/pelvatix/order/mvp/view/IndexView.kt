/*
 * Single callback through which a presenter delivers an IndexResponse to the screen.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.mvp.view.BaseView
import com.pelvatix.order.data.protocol.response.IndexResponse

interface IndexView : BaseView {
    fun showIndex(response: IndexResponse)
}
