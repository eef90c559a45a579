/*
 * Loads the shop index for a ShopView. Once checkNetwork passes, it subscribes to
 * OrderService.shop without showing loading and forwards the ShopResponse to showShop.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.data.net.response.ShopResponse
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.data.protocol.request.IndexReq
import com.pelvatix.order.mvp.view.ShopView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

class ShopPresenter : BasePresenter<ShopView>(){
    @Inject
    lateinit var orderService: OrderService

    fun loadShopIndex(index: IndexReq){
        if (!checkNetwork()) return
        RxUtils.subscribeWithLifecycle(orderService.shop(index), object : ErrorObserver<ShopResponse>(view) {
            override fun onNext(result: ShopResponse) {
                try {
                    view.showShop(result)
                } catch (e: Exception) {
                    // The IndexReq is already the request, so its own toString becomes the report
                    // payload rather than a rebuilt object.
                    LoginHelper.reportError("/idc/agent/statics/v1/shopList.do", index.toString(), e)
                }
            }
        }, lifecycleProvider)
    }
}
