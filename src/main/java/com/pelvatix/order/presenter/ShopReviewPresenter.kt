/*
 * Drives a ShopInfoView through reviewing a shop: auditing it, loading its full details, updating
 * its platformShow and basicFee values, and looking up the organization of its owner shop. All
 * four methods share one pattern: return when checkNetwork() fails, subscribe to an OrderService
 * call through RxUtils with lifecycleProvider, cast the emitted value, and hand it to the view.
 * That hand-off runs inside a try that reports any view exception with a rebuilt request. None of
 * them shows a loading state first.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.data.net.request.AuditShopReq
import com.pelvatix.base.data.net.request.QueryShopInfoReq
import com.pelvatix.base.data.net.request.SearchOrgByOwnerShopIDReq
import com.pelvatix.base.data.net.request.UpdateShopDetailReq
import com.pelvatix.base.data.net.response.QueryShopInfoResponse
import com.pelvatix.base.data.net.response.SearchOrgByOwnerShopIDResponse
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.mvp.view.ShopInfoView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

/**
 * @功能: 查询审核门店的详细信息以及审核
 */
class ShopReviewPresenter : BasePresenter<ShopInfoView>() {
    /**
     * Field-injected; any method called before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var orderService: OrderService

    /** 审核门店 */
    fun auditShop(shopID: String, isHllShop: String, hllGroupID: String?, hllShopID: String?,
                  ownerShop: String, agentUserID: String?, agentID: String?, platformShow: String, basicFee: String?) {
        // Of the nine values, only shopID, isHllShop, ownerShop and platformShow are non-null; the
        // rest may be null and are all forwarded unchanged.
        if (!checkNetwork()) return
        // platformShow is passed as a string with no check, so the server alone decides which
        // values are valid.
        RxUtils.subscribeWithLifecycle(orderService.auditShop(shopID, isHllShop, hllGroupID, hllShopID, ownerShop, agentUserID, agentID, platformShow, basicFee),
            object : ErrorObserver<Any>(view) {
                override fun onNext(o: Any) {
                    handleResult(o as Boolean)
                }

                private fun handleResult(result: Boolean) {
                    try {
                        // Audit success is reported through setBusy, while updateShopDetail below
                        // reports through setEmpty.
                        view.setBusy(result)
                    } catch (e : Exception) {
                        LoginHelper.Instance.reportError("/idc/agent/v1/review/auditShop.do", AuditShopReq(shopID, isHllShop, hllGroupID, hllShopID, ownerShop, agentUserID, agentID, platformShow, basicFee).toString(), e)
                    }
                }
            }, lifecycleProvider)
    }

    /** 单个店铺的所有信息 */
    fun queryShopInfo(id: String?) {
        if (!checkNetwork()) return
        // Queries by id alone, with no org id.
        RxUtils.subscribeWithLifecycle(orderService.queryShopInfo(id),
            object : ErrorObserver<Any>(view) {
                override fun onNext(o: Any) {
                    handleResult(o as QueryShopInfoResponse)
                }

                private fun handleResult(result: QueryShopInfoResponse) {
                    try {
                        // If showShopInfo throws, the error is reported with a QueryShopInfoReq
                        // that holds only the id.
                        view.showShopInfo(result)
                    } catch (e : Exception) {
                        LoginHelper.Instance.reportError("/idc/agent/v1/review/queryShopInfo.do", QueryShopInfoReq(id).toString(), e)
                    }
                }
            }, lifecycleProvider)
    }

    /** 更新店铺详细信息 */
    fun updateShopDetail(id: String?, platformShow: String, basicFee: String?) {
        if (!checkNetwork()) return
        // platformShow must be non-null here, while id and basicFee may be null; all three reach
        // the service as given.
        RxUtils.subscribeWithLifecycle(orderService.updateShopDetail(id, platformShow, basicFee),
            object : ErrorObserver<Any>(view) {
                override fun onNext(o: Any) {
                    handleResult(o as Boolean)
                }

                private fun handleResult(result: Boolean) {
                    try {
                        view.setEmpty(result)
                    } catch (e : Exception) {
                        LoginHelper.Instance.reportError("/idc/agent/v1/review/updateShopDetail.do", UpdateShopDetailReq(id, platformShow, basicFee).toString(), e)
                    }
                }
            }, lifecycleProvider)
    }

    /** 根据ownShopId查询组织结构 */
    fun searchOrgByOwnerShop(ownerShopId: String?) {
        // Same request and view call as OwnerOrgPresenter, delivered here to the ShopInfoView.
        if (!checkNetwork()) return
        RxUtils.subscribeWithLifecycle(orderService.searchOrgByOwnerShopID(ownerShopId),
            object : ErrorObserver<Any>(view) {
                // As in the other methods, the cast runs before the try, so a response of another
                // type is not passed to reportError.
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
