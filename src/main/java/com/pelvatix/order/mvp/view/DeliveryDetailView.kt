package com.pelvatix.order.mvp.view

import com.pelvatix.base.data.net.response.DeliveryDetailResponse
import com.pelvatix.base.mvp.view.BaseView

interface DeliveryDetailView : BaseView {
    /**
     * Exceptions thrown here are caught and reported with the shop id and the time range.
     */
    fun showDeliveryDetail(response: DeliveryDetailResponse)
}
