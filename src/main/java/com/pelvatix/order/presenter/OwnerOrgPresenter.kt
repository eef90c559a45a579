/*
 * Looks up the organization that an owner shop belongs to and hands the response to an
 * OwnerShopOrgView. The one method checks the network, subscribes to the service call through
 * RxUtils with the presenter's lifecycleProvider, and passes the result to the view. If the view
 * throws while showing it, the error is reported with a request rebuilt from the same argument and
 * is not rethrown.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.data.net.request.SearchOrgByOwnerShopIDReq
import com.pelvatix.base.data.net.response.SearchOrgByOwnerShopIDResponse
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.mvp.view.OwnerShopOrgView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

/**
 * @功能: 查询门店所属的组织
 */
class OwnerOrgPresenter : BasePresenter<OwnerShopOrgView>() {

    /**
     * Field-injected, so it must be set before searchOrgByOwnerShop runs; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var orderService: OrderService

    /** 根据ownShopId查询组织结构 */
    fun searchOrgByOwnerShop(ownerShopId: String?) {
        if (!checkNetwork()) return
        RxUtils.subscribeWithLifecycle(orderService.searchOrgByOwnerShopID(ownerShopId),
            object : ErrorObserver<Any>(view) {
                override fun onNext(o: Any) {
                    handleResult(o as SearchOrgByOwnerShopIDResponse)
                }

                private fun handleResult(result: SearchOrgByOwnerShopIDResponse) {
                    try {
                        view.showOwnerShopOrg(result)
                    } catch (e : Exception) {
                        LoginHelper.Instance.reportError("/idc/agentMor/v1/auth/searchOrgByOwnerShopID.do", SearchOrgByOwnerShopIDReq(ownerShopId).toString(), e)
                    }
                }
            }, lifecycleProvider)
    }
}
