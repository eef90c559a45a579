/*
 * Serves a PlainOrderView while holding only an injected OrderService; it sends no requests
 * itself.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.order.mvp.view.PlainOrderView
import com.pelvatix.order.service.OrderService
import javax.inject.Inject

class SpecialPricePresenter : BasePresenter<PlainOrderView>(){
    @Inject
    lateinit var orderService: OrderService

}
