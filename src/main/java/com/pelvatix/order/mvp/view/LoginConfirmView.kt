/*
 * Receives the login-confirm result and the agent right list from a presenter, plus a flag for
 * showing or hiding the busy state.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.data.net.response.LoginConfirmResponse
import com.pelvatix.base.data.net.response.QueryAgentRightListResponse
import com.pelvatix.base.mvp.view.BaseView

/**
 * 描述：登陆确认
 */
interface LoginConfirmView : BaseView {
    fun showLoginConfirm(response: LoginConfirmResponse)
    fun showAgentRightList(response: QueryAgentRightListResponse)
    fun setBusy(busy: Boolean)
}
