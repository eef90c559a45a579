/*
 * Sends price rule updates, inserts and stops for a ToggleView and passes each Boolean result back
 * to it. Every method follows the same path: return silently when checkNetwork() fails, subscribe
 * to the matching OrderService call through RxUtils with lifecycleProvider, cast the emitted
 * value, and pass it to the view. If the view throws during that hand-off, the exception is caught
 * and reported together with a request object rebuilt from the same arguments, so the report holds
 * what was sent.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.data.net.request.MorInsertPriceRuleInfoReq
import com.pelvatix.base.data.net.request.MorUpdatePriceRuleInfoReq
import com.pelvatix.base.data.net.request.RuleParam
import com.pelvatix.base.data.net.request.StopPriceRulePageInfoReq
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.mvp.view.ToggleView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

/**
 * @功能: 活动规则变更的Presenter
 */
class PriceRuleMutationPresenter : BasePresenter<ToggleView>() {

    /**
     * Field-injected before use; calling any method earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var orderService: OrderService

    /** 更新活动规则信息 */
    fun updatePriceRuleInfo(shopId: String?, platformCode: String?, priceRuleLevel: String, priceRuleType: String, startValidTime: String, finishValidTime: String,
                            createUser: String, action: String, id: String?, markupAmount: String) {
        if (!checkNetwork()) return
        // The last three service arguments are always null here, so this update sends no status,
        // operator or rule type params, and the logged request below uses the same nulls.
        RxUtils.subscribeWithLifecycle(orderService.morUpdatePriceRuleInfo(shopId, platformCode, priceRuleLevel, priceRuleType, startValidTime, finishValidTime, createUser, action, id, markupAmount, null, null, null),
            object : ErrorObserver<Any>(view) {
                // The cast runs before the try in handleResult, so an emission of another type
                // throws here and is not passed to reportError.
                override fun onNext(o: Any) {
                    handleResult(o as Boolean)
                }

                private fun handleResult(result: Boolean) {
                    try {
                        // Update and insert both report through setBusy, while stopPriceRule
                        // reports through setEmpty instead.
                        view.setBusy(result)
                    } catch (e : Exception) {
                        LoginHelper.Instance.reportError("/idc/distribution/config/v1/morUpdatePriceRuleInfo.do", MorUpdatePriceRuleInfoReq(shopId, platformCode, priceRuleLevel, priceRuleType, startValidTime, finishValidTime, createUser, action, id, markupAmount, null, null, null).toString(), e)
                    }
                }
            }, lifecycleProvider)
    }

    /** 插入价格规则 */
    fun insertPriceRuleInfo(platformCode: String?, priceRuleLevel: String, priceRuleType: String, ruleTypeParams: ArrayList<RuleParam>?,
                            startValidTime: String, finishValidTime: String, markupType: String, markupAmount: String, createUser: String, shopId: String?) {
        // None of these methods shows a loading state before its request, unlike the query
        // presenters.
        if (!checkNetwork()) return
        // ruleTypeParams is passed by reference, so changes the caller makes to the list
        // before the request is built would show up in it.
        RxUtils.subscribeWithLifecycle(orderService.morInsertPriceRuleInfo(platformCode, priceRuleLevel, priceRuleType, ruleTypeParams, startValidTime, finishValidTime, markupType, markupAmount, createUser, shopId),
            object : ErrorObserver<Any>(view) {
                override fun onNext(o: Any) {
                    handleResult(o as Boolean)
                }

                private fun handleResult(result: Boolean) {
                    try {
                        view.setBusy(result)
                    } catch (e : Exception) {
                        LoginHelper.Instance.reportError("/idc/distribution/config/v1/morInsertPriceRuleInfo.do", MorInsertPriceRuleInfoReq(platformCode, priceRuleLevel, priceRuleType, ruleTypeParams, startValidTime, finishValidTime, markupType, markupAmount, createUser, shopId).toString(), e)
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
                        view.setEmpty(result)
                    } catch (e : Exception) {
                        // The report uses the update endpoint's path, with a
                        // StopPriceRulePageInfoReq built from the four stop arguments.
                        LoginHelper.Instance.reportError("/idc/distribution/config/v1//morUpdatePriceRuleInfo.do", StopPriceRulePageInfoReq(action, status, id, operator).toString(), e)
                    }
                }
            }, lifecycleProvider)
    }
}
