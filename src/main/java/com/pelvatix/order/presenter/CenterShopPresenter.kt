/*
 * Loads the center shop list for a CenterShopListView. After a network check it shows loading and
 * subscribes to OrderService.queryCenterShopList with an ErrorObserver tied to the view and
 * lifecycleProvider, then passes the response to showCenterShopList.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.data.net.request.QueryCenterShopListReq
import com.pelvatix.base.data.net.response.QueryCenterShopListResponse
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.mvp.view.CenterShopListView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

class CenterShopPresenter : BasePresenter<CenterShopListView>() {
    @Inject
    lateinit var orderService: OrderService

    /**
     * All six filters are nullable strings, including pageNo and pageSize. They are forwarded
     * unchanged and in the same order to the service and, when the view fails, to the
     * QueryCenterShopListReq used in the error report.
     */
    fun queryCenterShopList(pageNo: String?, pageSize: String?, groupId: String?,
                            shopId: String?, handleStatus: String?, businessType: String?) {
        if (!checkNetwork()) return
        view.showLoading()
        RxUtils.subscribeWithLifecycle(orderService.queryCenterShopList(pageNo, pageSize, groupId,
                shopId, handleStatus, businessType),
                observer = object : ErrorObserver<QueryCenterShopListResponse>(view) {
                    override fun onNext(result: QueryCenterShopListResponse) {
                        try {
                            view.showCenterShopList(result)
                        } catch (e: Exception) {
                            LoginHelper.reportError("/idc/distribution/config/v1/queryCenterShopList.do",
                                    QueryCenterShopListReq(pageNo, pageSize, groupId, shopId, handleStatus, businessType).toString(),
                                    e)
                        }
                    }
                },
                rxLifecycle = lifecycleProvider)
    }
}
