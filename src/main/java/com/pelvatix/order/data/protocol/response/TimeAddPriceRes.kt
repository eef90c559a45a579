package com.pelvatix.order.data.protocol.response

import java.io.Serializable

/**
 *
 * -@Description:  分时加价的数据 bean
 */
data class TimeAddPriceRes(
        var startTime: String?,//开始时间
        var endTime: String?,//结束时间
        var addPrice: String?//加价

) : Serializable
