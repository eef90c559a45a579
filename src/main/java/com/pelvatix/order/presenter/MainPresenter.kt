/*
 * Serves a LoginRightsView by fetching the logged-in user, third-platform code info, the agent
 * right menu and version-update data. Each method returns first when checkNetwork fails, then
 * subscribes an OrderService observable through RxUtils with an ErrorObserver on the view and
 * lifecycleProvider, and hands the result to one view method. Only getLoginUser and
 * queryAgentRightMenu call showLoading. A view callback that throws is caught and passed to
 * LoginHelper.reportError with an endpoint path and request text.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.data.net.response.GetLoginUserResponse
import com.pelvatix.base.data.net.response.QueryAgentRightListResponse
import com.pelvatix.base.data.net.response.QueryThirdPlatformCodeInfoRes
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.mvp.view.LoginRightsView
import com.pelvatix.order.service.OrderService
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.CheckVersionReq
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

class MainPresenter : BasePresenter<LoginRightsView>() {
    @Inject
    lateinit var orderService: OrderService

    /**
     * The user result arrives as a Triple of two strings and a GetLoginUserResponse, and it is
     * forwarded whole to showLoginUser, which receives all three parts unsplit.
     */
    fun getLoginUser() {
        if (!checkNetwork()) return
        view.showLoading()
        RxUtils.subscribeWithLifecycle(orderService.getLoginUser(), object : ErrorObserver<Triple<String, String, GetLoginUserResponse>>(view) {
            override fun onNext(result: Triple<String, String, GetLoginUserResponse>) {
                try {
                    view.showLoginUser(result)
                } catch (e: Exception) {
                    LoginHelper.reportError("/idc/agent/v1/auth/getLoginUser.do", "", e)
                }
            }
        }, lifecycleProvider)
    }

    fun queryThirdPlatformCodeInfo() {
        if (!checkNetwork()) return
        RxUtils.subscribeWithLifecycle(orderService.queryThirdPlatformCodeInfo(), object : ErrorObserver<QueryThirdPlatformCodeInfoRes>(view) {
            override fun onNext(result: QueryThirdPlatformCodeInfoRes) {
                try {
                    view.showThirdPlatformCode(result)
                } catch (e: Exception) {
                    // The report carries an empty payload because the call takes no arguments.
                    LoginHelper.reportError("/shopapi/queryShop.svc", "", e)
                }
            }
        }, lifecycleProvider)
    }

    fun queryAgentRightMenu() {
        if (!checkNetwork()) return
        view.showLoading()
        // This mirrors LoginPresenter.queryAgentRightMenu, which uses the same service call, view
        // method and report path.
        RxUtils.subscribeWithLifecycle(orderService.queryAgentRightList(), object : ErrorObserver<QueryAgentRightListResponse>(view) {
            override fun onNext(result: QueryAgentRightListResponse) {
                try {
                    view.showAgentRightList(result)
                } catch (e: Exception) {
                    LoginHelper.reportError("/idc/right/v1/user/queryAgentRightMenu.do", "", e)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * Unlike the other calls in this class it shows no loading. shopID and cityID may be null and
     * are passed through as they are.
     */
    fun checkVersion(groupID: Int, versionNo: String, shopID: Int?, clientType: Int, cityID: Int?) {
        if (!checkNetwork()) return
        RxUtils.subscribeWithLifecycle(orderService.checkVersion(groupID, versionNo, shopID, clientType, cityID),
                object : ErrorObserver<Triple<String, String, CheckVersion>>(view) {
                    override fun onNext(result: Triple<String, String, CheckVersion>) {
                        try {
                            view.showVersionCheck(result)
                        } catch (e: Exception) {
                            // The report rebuilds CheckVersionReq from the same five arguments and
                            // keeps a null shopID or cityID as given.
                            LoginHelper.reportError("sskf/client/checkVersionUpdate",
                                    CheckVersionReq(groupID, versionNo, shopID, clientType, cityID).toString(), e)
                        }
                    }
                },
                rxLifecycle = lifecycleProvider)
    }

}
