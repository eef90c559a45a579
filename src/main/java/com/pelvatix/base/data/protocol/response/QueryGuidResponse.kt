package com.pelvatix.base.data.protocol.response

import java.io.Serializable

/**
 * Every status is a nullable string, so an absent status cannot be told apart from an unset one
 * here.
 */
data class QueryGuidResponse(
    val guidanceStatus: String?,//String	引导记录
    val approvedStatus: String?,//String	选品，引导记录
    val printStatus: String?, //String	打印机，引导记录
    val cookbookStatus: String?,//String	菜谱设置，引导记录
    val repastStatus: String?,//String	餐段设置，引导记录
    val orderWayStatus: String? //下单方式，引导记录
) : Serializable
