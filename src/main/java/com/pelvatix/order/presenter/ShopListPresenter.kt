/*
 * Fetches one page of shops matching a search key and gives the SelectShopListResponse to a
 * ShopListView. The network is checked first, then the request is subscribed through RxUtils with
 * lifecycleProvider. If showShopList throws, the error is reported with the rebuilt
 * SelectShopListReq and not passed on.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.data.net.request.SelectShopListReq
import com.pelvatix.base.data.net.response.SelectShopListResponse
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.mvp.view.ShopListView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

/**
 * @功能: 查询店铺列表
 */
class ShopListPresenter : BasePresenter<ShopListView>() {
    @Inject
    lateinit var orderService: OrderService

    /**
     * reviewed may be null and is passed through to the service and the logged request without a
     * default.
     */
    fun selectShopList(selectKey: String, reviewed: Boolean?, pageNo: String, pageSize: String) {
        // No loading state is shown here, unlike ShopListRefreshPresenter, and selectKey must be
        // non-null.
        if (!checkNetwork()) return
        // pageNo and pageSize are strings passed through without parsing.
        RxUtils.subscribeWithLifecycle(orderService.selectShopList(selectKey, reviewed, pageNo, pageSize),
        object : ErrorObserver<Any>(view) {
            override fun onNext(o: Any) {
                handleResult(o as SelectShopListResponse)
            }

            private fun handleResult(result: SelectShopListResponse) {
                try {
                    view.showShopList(result)
                } catch (e : Exception) {
                    LoginHelper.Instance.reportError("/idc/agent/v1/review/selectShopList.do", SelectShopListReq(selectKey, reviewed, pageNo, pageSize).toString(), e)
                }
            }
        }, lifecycleProvider)
    }
}
