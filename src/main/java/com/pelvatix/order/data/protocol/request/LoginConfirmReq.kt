package com.pelvatix.order.data.protocol.request

/**
 * desc   : 登录验证请求实体
 */
data class LoginConfirmReq(
    val mobile: String?,
    val code: String?,
    val deviceID: String?
)
