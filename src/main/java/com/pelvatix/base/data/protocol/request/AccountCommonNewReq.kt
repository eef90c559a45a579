package com.pelvatix.base.data.protocol.request

/**
 * 账户基础信息
 */

data class AccountCommonNewReq(
        val settleUnitID:String?
)
