/*
 * Receives the login user as a Triple of two strings plus the GetLoginUserResponse.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.data.net.response.GetLoginUserResponse
import com.pelvatix.base.mvp.view.BaseView

interface LoginUserView : BaseView {
    fun showLoginUser(result: Triple<String, String, GetLoginUserResponse>)
}
