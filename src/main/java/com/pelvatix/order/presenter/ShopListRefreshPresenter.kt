/*
 * Reloads a page of shops for a SelectedShopListView, making the same service call as
 * ShopListPresenter. It differs by accepting a null selectKey and by showing loading before the
 * request. The response goes to showSelectedShopList, and an exception thrown there is reported
 * with the rebuilt request.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.data.net.request.SelectShopListReq
import com.pelvatix.base.data.net.response.SelectShopListResponse
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.mvp.view.SelectedShopListView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

/**
 * @功能: 刷新店铺列表数据
 */
class ShopListRefreshPresenter : BasePresenter<SelectedShopListView>() {
    @Inject
    lateinit var orderService: OrderService

    /**
     * selectKey and reviewed may both be null and are forwarded unchanged to the service and the
     * logged request.
     */
    fun selectShopList(selectKey: String?, reviewed: Boolean?, pageNo: String, pageSize: String) {
        if (!checkNetwork()) return
        // Runs only after the network check passes, so no loading state appears when
        // checkNetwork() returns false.
        view.showLoading()
        RxUtils.subscribeWithLifecycle(orderService.selectShopList(selectKey, reviewed, pageNo, pageSize),
            object : ErrorObserver<Any>(view) {
                override fun onNext(o: Any) {
                    handleResult(o as SelectShopListResponse)
                }

                private fun handleResult(result: SelectShopListResponse) {
                    try {
                        view.showSelectedShopList(result)
                    } catch (e : Exception) {
                        LoginHelper.Instance.reportError("/idc/agent/v1/review/selectShopList.do", SelectShopListReq(selectKey, reviewed, pageNo, pageSize).toString(), e)
                    }
                }
            }, lifecycleProvider)
    }
}
