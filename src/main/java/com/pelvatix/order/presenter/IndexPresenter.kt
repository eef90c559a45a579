/*
 * Fetches index data from OrderService for an IndexReq and passes the IndexResponse to IndexView,
 * reporting any exception the view throws with the endpoint path and request text.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.data.protocol.request.IndexReq
import com.pelvatix.order.data.protocol.response.IndexResponse
import com.pelvatix.order.mvp.view.IndexView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

class IndexPresenter : BasePresenter<IndexView>() {
    @Inject
    lateinit var orderService: OrderService

    fun loadIndex(index: IndexReq) {
        if (!checkNetwork()) {
            return
        }
        // Loading is shown only after the network check passes, so an offline call leaves the
        // screen untouched; it is shown before subscribing so it covers the whole request.
        view.showLoading()
        RxUtils.subscribeWithLifecycle(orderService.index(index), object : ErrorObserver<Any>(view) {
            override fun onNext(t: Any) {
                deliverIndex(t as IndexResponse)
            }

            /**
             * safe response show
             */
            fun deliverIndex(result: IndexResponse) {
                try {
                    view.showIndex(result)
                } catch (e: Exception) {
                    LoginHelper.reportError("/idc/agent/statics/v1/index.do", index.toString(), e)
                }
            }

        }, lifecycleProvider)
    }

}
