package com.pelvatix.order.presenter

import com.pelvatix.base.data.net.request.SelectOwnerShopListReq
import com.pelvatix.base.data.net.response.SelectOwnerShopListResponse
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.mvp.view.OwnerShopListView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

class OwnerShopPresenter : BasePresenter<OwnerShopListView>() {
    @Inject
    lateinit var orderService: OrderService

    /**
     * No showLoading here, so the view needs no matching hide. A null selectKey is passed through
     * unchanged to the service.
     */
    fun selectOwnerShopList(selectKey: String?) {
        if (!checkNetwork()) return
        RxUtils.subscribeWithLifecycle(orderService.selectOwnerShopList(selectKey),
                observer = object : ErrorObserver<SelectOwnerShopListResponse>(view) {
                    override fun onNext(result: SelectOwnerShopListResponse) {
                        try {
                            view.showOwnerShopList(result)
                        } catch (e: Exception) {
                            // The report carries the request rebuilt from the search key so the
                            // failing input can be seen.
                            LoginHelper.reportError("/idc/agentMor/v1/auth/selectOwnerShopList.do",
                                    SelectOwnerShopListReq(selectKey).toString(),
                                    e)
                        }
                    }
                },
                rxLifecycle = lifecycleProvider)
    }
}
