/*
 * Serves an OrderBaseView but only holds an injected OrderService; it defines no requests of its
 * own.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.order.mvp.view.OrderBaseView
import com.pelvatix.order.service.OrderService
import javax.inject.Inject

class PriceListPresenter : BasePresenter<OrderBaseView>() {
    @Inject
    lateinit var orderService: OrderService
}
