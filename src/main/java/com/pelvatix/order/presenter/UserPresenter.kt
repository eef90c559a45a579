/*
 * Fetches the logged-in user for a LoginUserView. It returns when checkNetwork fails, shows
 * loading, subscribes OrderService.getLoginUser through RxUtils with lifecycleProvider, and sends
 * the Triple result to showLoginUser.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.data.net.response.GetLoginUserResponse
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.mvp.view.LoginUserView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

class UserPresenter : BasePresenter<LoginUserView>() {
    @Inject
    lateinit var orderService: OrderService

    fun getLoginUser() {
        if (!checkNetwork()) return
        view.showLoading()
        RxUtils.subscribeWithLifecycle(orderService.getLoginUser(), object : ErrorObserver<Triple<String, String, GetLoginUserResponse>>(view) {
            override fun onNext(result: Triple<String, String, GetLoginUserResponse>) {
                try {
                    view.showLoginUser(result)
                } catch (e: Exception) {
                    // If showLoginUser throws, the error is reported with an empty payload, since
                    // the call takes no arguments.
                    LoginHelper.reportError("/idc/agent/v1/auth/getLoginUser.do", "", e)
                }
            }
        }, lifecycleProvider)
    }

}
