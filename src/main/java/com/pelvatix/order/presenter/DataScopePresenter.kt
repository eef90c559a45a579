/*
 * Loads city, organisation and organisation-user data scopes from the injected OrderService and
 * passes each result to the matching DataScopeView callback. Each load method checks the network,
 * then subscribes through RxUtils.subscribeWithLifecycle with lifecycleProvider and an
 * ErrorObserver built on the view. In onNext the untyped result is cast to the expected response
 * and handed to a helper that catches any exception thrown by the view and reports it with the
 * endpoint path and request text.
 */
package com.pelvatix.order.presenter

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.observer.ErrorObserver
import com.pelvatix.base.rx.RxUtils
import com.pelvatix.order.data.protocol.request.GetOrgDataScopeReq
import com.pelvatix.order.data.protocol.request.GetOrgUserDataScopeReq
import com.pelvatix.order.data.protocol.response.GetCityDataScopeResponse
import com.pelvatix.order.data.protocol.response.GetOrgDataScopeResponse
import com.pelvatix.order.data.protocol.response.GetOrgUserDataScope
import com.pelvatix.order.mvp.view.DataScopeView
import com.pelvatix.order.service.OrderService
import com.kotlin.base.util.LoginHelper
import javax.inject.Inject

/**
 * 描述：数据范围
 */
class DataScopePresenter : BasePresenter<DataScopeView>() {
    /**
     * This is set by field injection, so it must be injected before any load method runs; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var orderService: OrderService

    /**
     * 获取城市数据范围
     */
    fun loadCityDataScope() {
        // When checkNetwork() reports no connection, the method returns silently: no request is
        // made and no view callback fires.
        if (!checkNetwork()) {
            return
        }
        // The observer clears the loading state when the request ends, whatever the outcome.
        RxUtils.subscribeWithLifecycle(orderService.getCityDataScope(), object : ErrorObserver<Any>(view) {
            // The observer is typed Any, so each result is cast to the response this endpoint
            // returns before delivery.
            override fun onNext(t: Any) {
                deliverCityDataScope(t as GetCityDataScopeResponse)
            }

            /**
             * safe response show
             */
            fun deliverCityDataScope(result: GetCityDataScopeResponse) {
                // Catching here keeps an exception thrown by the screen from escaping onNext into
                // the Rx chain; it is reported instead.
                try {
                    view.showCityDataScope(result)
                } catch (e: Exception) {
                    // This call has no request object, so the request-text argument of the report
                    // is an empty string.
                    LoginHelper.reportError("/idc/agent/v1/dataScope/getCityDataScope.do", "", e)
                }
            }

        }, lifecycleProvider)
    }

    /**
     * 获取机构数据范围
     */
    fun loadOrgDataScope(getOrgDataScopeReq: GetOrgDataScopeReq) {
        if (!checkNetwork()) {
            return
        }
        // Unlike the city load, this passes the caller's request object to the service and later
        // logs its toString() if the view throws.
        RxUtils.subscribeWithLifecycle(orderService.getOrgDataScope(getOrgDataScopeReq), object : ErrorObserver<Any>(view) {
            override fun onNext(t: Any) {
                deliverOrgDataScope(t as GetOrgDataScopeResponse)
            }

            /**
             * safe response show
             */
            fun deliverOrgDataScope(result: GetOrgDataScopeResponse) {
                try {
                    view.showOrgDataScope(result)
                } catch (e: Exception) {
                    LoginHelper.reportError("/idc/agent/v1/dataScope/getOrgDataScope.do", getOrgDataScopeReq.toString(), e)
                }
            }

        }, lifecycleProvider)
    }

    /**
     * 获取机构用户数据范围
     */
    fun loadOrgUserDataScope(getOrgUserDataScopeReq: GetOrgUserDataScopeReq) {
        if (!checkNetwork()) {
            return
        }
        RxUtils.subscribeWithLifecycle(orderService.getOrgUserDataScope(getOrgUserDataScopeReq), object : ErrorObserver<Any>(view) {
            override fun onNext(t: Any) {
                deliverOrgUserDataScope(t as GetOrgUserDataScope)
            }

            /**
             * safe response show
             */
            fun deliverOrgUserDataScope(result: GetOrgUserDataScope) {
                try {
                    view.showOrgUserDataScope(result)
                } catch (e: Exception) {
                    LoginHelper.reportError("/idc/agent/v1/dataScope/getOrgUserDataScope.do", getOrgUserDataScopeReq.toString(), e)
                }
            }

        }, lifecycleProvider)
    }
}
