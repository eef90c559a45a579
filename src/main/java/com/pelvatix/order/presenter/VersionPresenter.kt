/*
 * Checks for a client update and logs the user out on behalf of a VersionCheckView. Both calls
 * skip all work when checkNetwork fails. Otherwise they subscribe an OrderService observable
 * through RxUtils with an ErrorObserver bound to the view and lifecycleProvider, and exceptions
 * from the view callback are reported rather than rethrown.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.mvp.view.VersionCheckView
import com.pelvatix.order.service.OrderService
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.CheckVersionReq
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

class VersionPresenter : BasePresenter<VersionCheckView>() {

    @Inject
    lateinit var orderService: OrderService


    /**
     * This matches MainPresenter.checkVersion except that it calls showLoading first. shopID and
     * cityID may be null and are forwarded unchanged to both the service and the CheckVersionReq
     * in the error report.
     */
    fun checkVersion(groupID: Int, versionNo: String, shopID: Int?, clientType: Int, cityID: Int?) {
        if (!checkNetwork()) return
        view.showLoading()
        RxUtils.subscribeWithLifecycle(orderService.checkVersion(groupID, versionNo, shopID, clientType, cityID),
                object : ErrorObserver<Triple<String, String, CheckVersion>>(view) {
                    override fun onNext(result: Triple<String, String, CheckVersion>) {
                        try {
                            view.showVersionCheck(result)
                        } catch (e: Exception) {
                            LoginHelper.reportError("sskf/client/checkVersionUpdate",
                                    CheckVersionReq(groupID, versionNo, shopID, clientType, cityID).toString(), e)
                        }
                    }
                },
                lifecycleProvider)
    }

    /**
     * Calls orderService.logout and passes the Boolean to setBusy.
     */
    fun logout() {
        // Unlike checkVersion, no loading is shown here, and a failure in setBusy is reported with
        // an empty payload.
        if (!checkNetwork()) return
        RxUtils.subscribeWithLifecycle(orderService.logout(), object : ErrorObserver<Boolean>(view) {
            override fun onNext(result: Boolean) {
                try {
                    view.setBusy(result)
                } catch (e: Exception) {
                    LoginHelper.reportError("/idc/agent/v1/auth/logout.do", "", e)
                }
            }
        }, lifecycleProvider)
    }

}
