/*
 * Applies price rule updates, inserts and stops for a ShopSwitchView: the same three operations as
 * the mutation presenter, but with a fuller update. Each method returns early when checkNetwork()
 * fails, subscribes to the OrderService call through RxUtils with lifecycleProvider, casts the
 * emitted value to Boolean, and forwards it to the view. Update and insert report through setBusy
 * and stop reports through setEmpty. Any exception the view throws there is reported with a
 * request rebuilt from the same arguments.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.data.net.request.MorInsertPriceRuleInfoReq
import com.pelvatix.base.data.net.request.MorUpdatePriceRuleInfoReq
import com.pelvatix.base.data.net.request.RuleParam
import com.pelvatix.base.data.net.request.StopPriceRulePageInfoReq
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.mvp.view.ShopSwitchView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

/**
 * @功能: 价格规则变更的Presenter
 */
class PriceRuleUpdatePresenter : BasePresenter<ShopSwitchView>() {

    /**
     * Field-injected; reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var orderService: OrderService

    /** 更新活动规则信息 */
    fun updatePriceRuleInfo(shopId: String?, platformCode: String?, priceRuleLevel: String, priceRuleType: String, startValidTime: String, finishValidTime: String, createUser: String, action:String, id: String?, markupAmount: String,
                            status:String?, operator:String?, ruleTypeParams:String) {
        if (!checkNetwork()) return
        // Unlike the ToggleView variant, this update forwards status, operator and ruleTypeParams,
        // the last as a single string rather than a list of RuleParam.
        RxUtils.subscribeWithLifecycle(orderService.morUpdatePriceRuleInfo(shopId, platformCode, priceRuleLevel, priceRuleType, startValidTime, finishValidTime, createUser, action, id, markupAmount,
                    status, operator, ruleTypeParams),
        object : ErrorObserver<Any>(view) {
            // The Boolean cast happens before the try in handleResult, so a response of another
            // type throws here without reaching reportError.
            override fun onNext(o: Any) {
                handleResult(o as Boolean)
            }

            private fun handleResult(result: Boolean) {
                try {
                    view.setBusy(result)
                } catch (e : Exception) {
                    // Rebuilt with the last three fields so the report holds the full update
                    // request.
                    LoginHelper.Instance.reportError("/idc/distribution/config/v1/morUpdatePriceRuleInfo.do",
                                MorUpdatePriceRuleInfoReq(shopId, platformCode, priceRuleLevel, priceRuleType, startValidTime, finishValidTime, createUser, action, id, markupAmount,
                                            status, operator, ruleTypeParams).toString(), e)
                }
            }
        }, lifecycleProvider)
    }

    /** 插入价格规则 */
    fun insertPriceRuleInfo(platformCode: String?, priceRuleLevel: String, priceRuleType: String, ruleTypeParams: ArrayList<RuleParam>,
                            startValidTime: String, finishValidTime: String, markupType: String?, markupAmount: String, createUser: String, shopId: String?) {
        // Here ruleTypeParams must be a non-null list, while markupType may be null; both reach
        // the service and the logged request unchanged.
        if (!checkNetwork()) return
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
        // id may be null and is passed to the service as is; action and status are not checked
        // here.
        RxUtils.subscribeWithLifecycle(orderService.stopUpdatePriceRuleInfo(action, status, id, operator),
                object : ErrorObserver<Any>(view) {
                    override fun onNext(o: Any) {
                        handleResult(o as Boolean)
                    }

                    private fun handleResult(result: Boolean) {
                        try {
                            // A stop reports through setEmpty, so the view handles it separately
                            // from the save results sent to setBusy.
                            view.setEmpty(result)
                        } catch (e : Exception) {
                            // Reported under the update endpoint path, with a
                            // StopPriceRulePageInfoReq built from the four stop arguments.
                            LoginHelper.Instance.reportError("/idc/distribution/config/v1//morUpdatePriceRuleInfo.do", StopPriceRulePageInfoReq(action, status, id, operator).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }
}
