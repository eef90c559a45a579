/*
 * Sends a change to a shop's basic service fee and reports the server's Boolean answer to a
 * BusyView through setBusy. The single method checks the network and subscribes through RxUtils
 * with lifecycleProvider. If the view throws while taking the result, the error is reported with
 * an UpdateShopBasicFeeReq rebuilt from the same seven arguments.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.data.net.request.UpdateShopBasicFeeReq
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.mvp.view.BusyView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

/**
 * @功能: 修改店铺的基础费用的Presenter
 */
class ShopBasicFeePresenter : BasePresenter<BusyView>() {

    /**
     * Injected before use; a call made before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var orderService: OrderService

    /** 修改店铺的基础服务费用 */
    fun updateShopBasicFee(groupId: String?, shopId: String?, fee: String, feeType: String,
                           platformCode: String?, bizSrcType: String, operator: String) {
        if (!checkNetwork()) return
        // The fee and the other values are passed through as strings with no parsing or range
        // check, so invalid numbers reach the server as typed.
        RxUtils.subscribeWithLifecycle(orderService.updateShopBasicFee(groupId, shopId, fee, feeType, platformCode, bizSrcType, operator),
            object : ErrorObserver<Any>(view) {
                // A non-Boolean emission fails this cast outside handleResult's try, so it is not
                // sent to reportError.
                override fun onNext(o: Any) {
                    handleResult(o as Boolean)
                }

                private fun handleResult(result: Boolean) {
                    try {
                        view.setBusy(result)
                    } catch (e : Exception) {
                        LoginHelper.Instance.reportError("/idc/distribution/config/v1/updateShopBasicFee.do", UpdateShopBasicFeeReq(groupId, shopId, fee, feeType, platformCode, bizSrcType, operator).toString(), e)
                    }
                }
            }, lifecycleProvider)
    }
}
