/*
 * Backs the login screen: it requests an SMS code, confirms login with mobile, code and device ID,
 * and fetches the agent's right menu, sending each result to a LoginConfirmView method. Every call
 * returns at once when checkNetwork fails, shows loading, then subscribes through RxUtils with an
 * ErrorObserver bound to the view and lifecycleProvider. The class stores no state between calls
 * and does not require sendSms to run before loginConfirm.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.data.net.response.LoginConfirmResponse
import com.pelvatix.base.data.net.response.QueryAgentRightListResponse
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.data.protocol.request.LoginConfirmReq
import com.pelvatix.order.data.protocol.request.SendSmsReq
import com.pelvatix.order.mvp.view.LoginConfirmView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

class LoginPresenter : BasePresenter<LoginConfirmView>() {
    @Inject
    lateinit var orderService: OrderService

    /**
     * mobile, code and deviceID may be null and are passed through unchanged. They are also
     * rebuilt into a LoginConfirmReq, so a failing showLoginConfirm is reported together with its
     * input.
     */
    fun loginConfirm(mobile: String?, code: String?, deviceID: String?) {
        if (!checkNetwork()) return
        view.showLoading()
        RxUtils.subscribeWithLifecycle(orderService.loginConfirm(mobile, code, deviceID),
                observer = object : ErrorObserver<LoginConfirmResponse>(view) {
                    override fun onNext(result: LoginConfirmResponse) {
                        try {
                            view.showLoginConfirm(result)
                        } catch (e: Exception) {
                            LoginHelper.reportError("/auth/loginConfirmV3.svc",
                                    LoginConfirmReq(mobile, code, deviceID).toString(),
                                    e)
                        }
                    }
                },
                rxLifecycle = lifecycleProvider)
    }

    fun sendSms(mobile: String) {
        if (!checkNetwork()) return
        view.showLoading()
        // lifecycleProvider is passed by position here, in the same slot that loginConfirm fills
        // by the name rxLifecycle.
        RxUtils.subscribeWithLifecycle(orderService.sendSms(mobile), object : ErrorObserver<Boolean>(view) {
            override fun onNext(result: Boolean) {
                try {
                    view.setBusy(result)
                } catch (e: Exception) {
                    LoginHelper.reportError("/auth/sendSms.svc", SendSmsReq(mobile).toString(), e)
                }
            }
        }, lifecycleProvider)
    }

    fun queryAgentRightMenu() {
        if (!checkNetwork()) return
        view.showLoading()
        RxUtils.subscribeWithLifecycle(orderService.queryAgentRightList(), object : ErrorObserver<QueryAgentRightListResponse>(view) {
            override fun onNext(result: QueryAgentRightListResponse) {
                try {
                    view.showAgentRightList(result)
                } catch (e: Exception) {
                    // This call takes no request arguments, so the report carries an empty
                    // payload.
                    LoginHelper.reportError("/idc/right/v1/user/queryAgentRightMenu.do", "", e)
                }
            }
        }, lifecycleProvider)
    }

}
