/*
 * Backs a ShopRuleView that lists price rules, stops a rule from the list, and loads the smart
 * rules tied to one shop. Each call checks the network, subscribes to an OrderService call through
 * RxUtils with lifecycleProvider, casts the emitted value and hands it to a view method. If the
 * view throws, the exception is caught and reported with a rebuilt request. Only
 * queryShopRulePageInfo shows loading first, and it carries the caller's ShopList through to the
 * view unchanged.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.data.net.request.MorQueryShopRulePageInfoReq
import com.pelvatix.base.data.net.request.QueryPriceRulePageInfoReq
import com.pelvatix.base.data.net.request.StopPriceRulePageInfoReq
import com.pelvatix.base.data.net.response.MorQueryShopRulePageInfoResponse
import com.pelvatix.base.data.net.response.QueryPriceRulePageInfoRes
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.mvp.view.ShopRuleView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

/**
 * @功能: 价格规则查询列表页面
 */
class PriceRuleQueryPresenter : BasePresenter<ShopRuleView>() {
    /**
     * Must be injected before any method runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var orderService: OrderService

    /** 获取店铺价格规则列表 */
    fun queryPriceRulePageInfo(pageNo: String, pageSize: String, priceRuleLevel:String, priceRuleType: ArrayList<String>, shopId: String?, platformCode: String?, status: ArrayList<String>) {
        if (!checkNetwork()) return
        // pageNo and pageSize stay strings and are passed on without parsing; the priceRuleType
        // and status lists are sent as given.
        RxUtils.subscribeWithLifecycle(orderService.queryPriceRulePageInfo(pageNo, pageSize, priceRuleLevel, priceRuleType, shopId, platformCode, status),
            object : ErrorObserver<Any>(view) {
                override fun onNext(o: Any) {
                    handleResult(o as QueryPriceRulePageInfoRes)
                }

                private fun handleResult(result: QueryPriceRulePageInfoRes) {
                    try {
                        view.showPriceRulePage(result)
                    } catch (e : Exception) {
                        LoginHelper.Instance.reportError("/idc/distribution/config/v1/queryPriceRulePageInfo.do", QueryPriceRulePageInfoReq(pageNo, pageSize, priceRuleLevel, priceRuleType, shopId, platformCode, status).toString(), e)
                    }
                }
            }, lifecycleProvider)
    }

    /** 停用价格规则 */
    fun stopPriceRule(action: String, status: String, id: String?, operator: String) {
        if (!checkNetwork()) return
        RxUtils.subscribeWithLifecycle(orderService.stopUpdatePriceRuleInfo(action, status, id, operator),
            object : ErrorObserver<Any>(view) {
                override fun onNext(o: Any) {
                    handleResult(o as Boolean)
                }

                private fun handleResult(result: Boolean) {
                    try {
                        // Here a successful stop is reported through setBusy, whereas the stop in
                        // the mutation and update presenters uses setEmpty.
                        view.setBusy(result)
                    } catch (e : Exception) {
                        LoginHelper.Instance.reportError("/idc/distribution/config/v1//morUpdatePriceRuleInfo.do", StopPriceRulePageInfoReq(action, status, id, operator).toString(), e)
                    }
                }
            }, lifecycleProvider)
    }

    /** 智能规则关联店铺获取智能规则 */
    fun queryShopRulePageInfo(platformCode: String?, shopId : String?, shopList: QueryPriceRulePageInfoRes.ShopList) {
        if (!checkNetwork()) return
        // Called only after the network check passes, so when checkNetwork() returns false no
        // loading state appears and no callback follows.
        view.showLoading()
        RxUtils.subscribeWithLifecycle(orderService.morQueryShopRulePageInfo(platformCode, shopId),
            object : ErrorObserver<Any>(view) {
                override fun onNext(o: Any) {
                    handleResult(o as MorQueryShopRulePageInfoResponse)
                }

                private fun handleResult(result: MorQueryShopRulePageInfoResponse) {
                    try {
                        // shopList is never sent to the server; it is captured by this observer so
                        // the view receives it alongside the fetched rules.
                        view.showShopRule(result, shopList)
                    } catch (e : Exception) {
                        // The logged request takes a fixed literal as its third argument, which
                        // the service call above does not receive.
                        LoginHelper.Instance.reportError("/idc/distribution/config/v1/morQueryShopRulePageInfo.do", MorQueryShopRulePageInfoReq(platformCode, shopId, "hjdgj").toString(), e)
                    }
                }
            }, lifecycleProvider)
    }
}
