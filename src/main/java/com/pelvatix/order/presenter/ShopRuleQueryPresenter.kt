/*
 * Loads the smart rules linked to one shop and shows them on a ShopRulePageView. It checks the
 * network, shows loading, and subscribes through RxUtils with lifecycleProvider. The response goes
 * to showShopRulePage, and an exception thrown there is reported with a rebuilt request.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.data.net.request.MorQueryShopRulePageInfoReq
import com.pelvatix.base.data.net.response.MorQueryShopRulePageInfoResponse
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.mvp.view.ShopRulePageView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

/**
 * @功能: 查询店铺关联的智能规则的Presenter
 */
class ShopRuleQueryPresenter : BasePresenter<ShopRulePageView>() {

    @Inject
    lateinit var orderService: OrderService

    /**
     * Same service call as PriceRuleQueryPresenter.queryShopRulePageInfo, but platformCode is
     * non-null here and no ShopList is carried to the view.
     */
    fun queryShopRulePageInfo(platformCode: String, shopId: String?) {
        if (!checkNetwork()) return
        view.showLoading()
        RxUtils.subscribeWithLifecycle(orderService.morQueryShopRulePageInfo(platformCode, shopId),
            object : ErrorObserver<Any>(view) {
                override fun onNext(o: Any) {
                    handleResult(o as MorQueryShopRulePageInfoResponse)
                }

                private fun handleResult(result: MorQueryShopRulePageInfoResponse) {
                    try {
                        view.showShopRulePage(result)
                    } catch (e : Exception) {
                        // The logged request adds a fixed third argument that is not given to the
                        // service call.
                        LoginHelper.Instance.reportError("/idc/distribution/config/v1/morQueryShopRulePageInfo.do", MorQueryShopRulePageInfoReq(platformCode, shopId, "hjdgj").toString(), e)
                    }
                }
            }, lifecycleProvider)
    }
}
