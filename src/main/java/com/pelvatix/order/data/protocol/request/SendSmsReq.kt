package com.pelvatix.order.data.protocol.request

/**
 * desc   : 发送短信验证码请求实体
 */
data class SendSmsReq(val mobile: String)
