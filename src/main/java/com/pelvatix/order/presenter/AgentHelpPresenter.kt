/*
 * Sends an agent-assisted registration and loads the list of business formats, passing each result
 * to a BusinessFormatView. Both calls take one path: return early when checkNetwork fails, show
 * loading, then subscribe the OrderService observable through RxUtils. The subscription uses an
 * ErrorObserver bound to the view and the presenter's lifecycleProvider, and the result is pushed
 * to the view. An exception thrown by the view callback is caught and reported with the endpoint
 * path and a rebuilt request string.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.data.protocol.request.CommonReq
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.data.protocol.request.AgentHelpRegisterReq
import com.pelvatix.order.data.protocol.response.SelectBusinessFormatResponse
import com.pelvatix.order.mvp.view.BusinessFormatView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject
import org.json.JSONObject

class AgentHelpPresenter : BasePresenter<BusinessFormatView>() {
    /**
     * Filled by injection; it must be set before either call, because reading a lateinit property
     * first throws.
     */
    @Inject
    lateinit var orderService: OrderService
    
    /**
     * mobile and shopName are non-null and businessFormat may be null, and all three are sent as
     * they are.
     */
    fun agentHelpRegister(mobile: String, shopName: String, businessFormat: String?) {
        if (!checkNetwork()) return
        view.showLoading()
        RxUtils.subscribeWithLifecycle(orderService.agentHelpRegister(mobile, shopName, businessFormat),
                object : ErrorObserver<Boolean>(view) {
                    override fun onNext(result: Boolean) {
                        try {
                            // The Boolean from the service goes straight to setBusy. A view
                            // failure is reported with a request rebuilt from the same three
                            // arguments.
                            view.setBusy(result)
                        } catch (e: Exception) {
                            LoginHelper.reportError("/idc/agent/v1/auth/agentHelpRegister.do",
                                    AgentHelpRegisterReq(mobile, shopName, businessFormat).toString(),
                                    e)
                        }
                    }
                },
                rxLifecycle = lifecycleProvider)
    }

    fun selectBusinessFormat() {
        if (!checkNetwork()) return
        view.showLoading()
        // The service receives an empty JSONObject, and the error report wraps the same empty body
        // in CommonReq.
        RxUtils.subscribeWithLifecycle(orderService.selectBusinessFormat(JSONObject()),
                object : ErrorObserver<SelectBusinessFormatResponse>(view) {
                    override fun onNext(t: SelectBusinessFormatResponse) {
                        // super.onNext runs before the view is touched, and loading is hidden
                        // before the formats are shown.
                        super.onNext(t)
                        try {
                            view.hideLoading()
                            view.showBusinessFormat(t)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            LoginHelper.reportError("/idc/agentMor/v1/shop/selectBusinessFormat.do",
                                    CommonReq(JSONObject()).toString(),
                                    e)
                        }
                    }
                }, rxLifecycle = lifecycleProvider)
    }
}
