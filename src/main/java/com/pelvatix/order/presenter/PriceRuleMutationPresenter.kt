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
     * Field injection; every mutation method needs orderService set first.
     */
    @Inject
    lateinit var orderService: OrderService

    /** 更新活动规则信息 */
    fun updatePriceRuleInfo(orgId: String?, shopId: String?, ruleId: String, ruleName: String, startDate: String, endDate: String,
                            remark: String, rulePriority: String, rulePromotion: String?, ruleType: String) {
        if (!checkNetwork()) return
        // The last three update fields are always sent as null from this presenter, unlike
        // PriceRuleUpdatePresenter which supplies them.
        RxUtils.subscribeWithLifecycle(orderService.morUpdatePriceRuleInfo(orgId, shopId, ruleId, ruleName, startDate, endDate, remark, rulePriority, rulePromotion, ruleType, null, null, null),
            object : ErrorObserver<Any>(view) {
                override fun onNext(o: Any) {
                    handleResult(o as Boolean)
                }

                private fun handleResult(result: Boolean) {
                    try {
                        view.setBusy(result)
                    } catch (e : Exception) {
                        // The logged request repeats the three nulls so it matches the call that
                        // was made.
                        LoginHelper.Instance.reportError("/idc/distribution/config/v1/morUpdatePriceRuleInfo.do", MorUpdatePriceRuleInfoReq(orgId, shopId, ruleId, ruleName, startDate, endDate, remark, rulePriority, rulePromotion, ruleType, null, null, null).toString(), e)
                    }
                }
            }, lifecycleProvider)
    }

    /** 插入价格规则 */
    fun insertPriceRuleInfo(orgId: String?, shopId: String, ruleName: String, rulePromotionDetail: ArrayList<RuleParam>?,
                            startDate: String, endDate: String, remark: String, rulePriority: String, rulePromotion: String, ruleType: String?) {
        if (!checkNetwork()) return
        // rulePromotionDetail is passed by reference, so changes the caller makes to the list
        // before the request is built would show up in it.
        RxUtils.subscribeWithLifecycle(orderService.morInsertPriceRuleInfo(orgId, shopId, ruleName, rulePromotionDetail, startDate, endDate, remark, rulePriority, rulePromotion, ruleType),
            object : ErrorObserver<Any>(view) {
                override fun onNext(o: Any) {
                    handleResult(o as Boolean)
                }

                private fun handleResult(result: Boolean) {
                    try {
                        view.setBusy(result)
                    } catch (e : Exception) {
                        LoginHelper.Instance.reportError("/idc/distribution/config/v1/morInsertPriceRuleInfo.do", MorInsertPriceRuleInfoReq(orgId, shopId, ruleName, rulePromotionDetail, startDate, endDate, remark, rulePriority, rulePromotion, ruleType).toString(), e)
                    }
                }
            }, lifecycleProvider)
    }

    /** 停用价格规则 */
    fun stopPriceRule(orgId: String, shopId: String, ruleId: String?, remark: String) {
        if (!checkNetwork()) return
        RxUtils.subscribeWithLifecycle(orderService.stopUpdatePriceRuleInfo(orgId, shopId, ruleId, remark),
            object : ErrorObserver<Any>(view) {
                override fun onNext(o: Any) {
                    handleResult(o as Boolean)
                }

                private fun handleResult(result: Boolean) {
                    try {
                        // A stop reports through setEmpty, while update and insert report through
                        // setBusy, so the view can tell the outcomes apart.
                        view.setEmpty(result)
                    } catch (e : Exception) {
                        // The double slash and update path here are only report labels and do not
                        // affect the request sent.
                        LoginHelper.Instance.reportError("/idc/distribution/config/v1//morUpdatePriceRuleInfo.do", StopPriceRulePageInfoReq(orgId, shopId, ruleId, remark).toString(), e)
                    }
                }
            }, lifecycleProvider)
    }
}
