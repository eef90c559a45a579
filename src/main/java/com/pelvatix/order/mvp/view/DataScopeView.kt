/*
 * Receives city, organisation and organisation-user data-scope results through three separate
 * callbacks, so a presenter can load and deliver each scope independently of the others.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.mvp.view.BaseView
import com.pelvatix.order.data.protocol.response.GetCityDataScopeResponse
import com.pelvatix.order.data.protocol.response.GetOrgDataScopeResponse
import com.pelvatix.order.data.protocol.response.GetOrgUserDataScope

/**
 * 描述：数据范围
 */
interface DataScopeView : BaseView {
    fun showCityDataScope(response: GetCityDataScopeResponse)
    fun showOrgDataScope(response: GetOrgDataScopeResponse)
    fun showOrgUserDataScope(response: GetOrgUserDataScope)
}
