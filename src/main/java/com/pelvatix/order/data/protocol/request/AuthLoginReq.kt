package com.pelvatix.order.data.protocol.request

/**
 * desc   : 验证码登录请求实体
 */
data class AuthLoginReq(val mobile: String, val code: String)
