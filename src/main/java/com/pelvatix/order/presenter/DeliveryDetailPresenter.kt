package com.pelvatix.order.presenter

import com.pelvatix.base.data.net.request.DeliveryDetailReq
import com.pelvatix.base.data.net.response.DeliveryDetailResponse
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.mvp.view.DeliveryDetailView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

class DeliveryDetailPresenter : BasePresenter<DeliveryDetailView>() {
    @Inject
    lateinit var orderService: OrderService

    /**
     * 获取配送详情
     */
    fun loadDeliveryDetail(shopID: String?, startTime: String?, endTime: String?) {
        if (!checkNetwork()) {
            return
        }
        // The three values are passed as they are and may be null; the service decides how to
        // handle nulls.
        RxUtils.subscribeWithLifecycle(orderService.platformShop(shopID, startTime, endTime), object : ErrorObserver<Any>(view) {
            override fun onNext(t: Any) {
                deliverDeliveryDetail(t as DeliveryDetailResponse)
            }

            /**
             * safe response show
             */
            fun deliverDeliveryDetail(result: DeliveryDetailResponse) {
                try {
                    view.showDeliveryDetail(result)
                } catch (e: Exception) {
                    // A DeliveryDetailReq is built here only to log the values; the service call
                    // itself took them as separate arguments.
                    LoginHelper.reportError("/idc/agent/statics/v1/platform/shop.do",
                            DeliveryDetailReq(shopID, startTime, endTime).toString(), e)
                }
            }

        }, lifecycleProvider)
    }

}
