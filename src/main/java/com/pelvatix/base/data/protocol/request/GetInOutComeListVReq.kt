package com.pelvatix.base.data.protocol.request

/**
 *
 * 获取收支明细
 */

data class GetInOutComeListVReq(
        val settleUnitID: String?,
        val transType: String?,
        val startTime: String?,
        val endTime: String?,
        val beginAccount: String?,
        val endAccount: String?,
        val empRemark: String?,
        val lastItemID: String?,
        val pageSize:String?
)
