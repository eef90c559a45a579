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
     * Must be injected before use; lateinit throws if any method runs first.
     */
    @Inject
    lateinit var orderService: OrderService

    /** 更新活动规则信息 */
    fun updatePriceRuleInfo(orgId: String?, shopId: String?, ruleId: String, ruleName: String, startDate: String, endDate: String, remark: String, rulePromotion:String, rulePriority: String?, ruleType: String,
                            extra1:String?, extra2:String?, extra3:String) {
        if (!checkNetwork()) return
        // rulePromotion comes before rulePriority here, the reverse of the parameter order in
        // insertPriceRuleInfo; callers must match each signature.
        RxUtils.subscribeWithLifecycle(orderService.morUpdatePriceRuleInfo(orgId, shopId, ruleId, ruleName, startDate, endDate, remark, rulePromotion, rulePriority, ruleType,
                    extra1, extra2, extra3),
        object : ErrorObserver<Any>(view) {
            override fun onNext(o: Any) {
                handleResult(o as Boolean)
            }

            private fun handleResult(result: Boolean) {
                try {
                    // The update result goes to setBusy, the same as insert, so the view cannot
                    // tell the two apart from this callback.
                    view.setBusy(result)
                } catch (e : Exception) {
                    // Rebuilt with the three extra fields so the report holds the full update
                    // request.
                    LoginHelper.Instance.reportError("/idc/distribution/config/v1/morUpdatePriceRuleInfo.do",
                                MorUpdatePriceRuleInfoReq(orgId, shopId, ruleId, ruleName, startDate, endDate, remark, rulePromotion, rulePriority, ruleType,
                                            extra1, extra2, extra3).toString(), e)
                }
            }
        }, lifecycleProvider)
    }

    /** 插入价格规则 */
    fun insertPriceRuleInfo(orgId: String?, shopId: String, ruleName: String, rulePromotionDetail: ArrayList<RuleParam>,
                            startDate: String, endDate: String, remark: String?, rulePriority: String, rulePromotion: String, ruleType: String?) {
        if (!checkNetwork()) return
        // Same call and argument order as PriceRuleMutationPresenter.insertPriceRuleInfo; only the
        // view type differs.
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
                            // Stop results go to setEmpty, keeping them separate from the setBusy
                            // results of update and insert.
                            view.setEmpty(result)
                        } catch (e : Exception) {
                            LoginHelper.Instance.reportError("/idc/distribution/config/v1//morUpdatePriceRuleInfo.do", StopPriceRulePageInfoReq(orgId, shopId, ruleId, remark).toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }
}
