/*
 * Receives four post-login results from a presenter: agent rights, third-platform code info, the
 * login user and a version check; the last two arrive as a Triple of two strings and the response.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.data.net.response.GetLoginUserResponse
import com.pelvatix.base.data.net.response.QueryAgentRightListResponse
import com.pelvatix.base.data.net.response.QueryThirdPlatformCodeInfoRes
import com.pelvatix.base.mvp.view.BaseView
import com.pelvatix.provider.common.data.CheckVersion

interface LoginRightsView : BaseView {
    fun showAgentRightList(response: QueryAgentRightListResponse)
    fun showThirdPlatformCode(response: QueryThirdPlatformCodeInfoRes)
    fun showLoginUser(result: Triple<String, String, GetLoginUserResponse>)
    fun showVersionCheck(result: Triple<String, String, CheckVersion>)
}
