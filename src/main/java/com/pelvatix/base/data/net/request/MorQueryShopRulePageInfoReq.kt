package com.pelvatix.base.data.net.request

/**
 * 获得门店规则列表
 */

data class MorQueryShopRulePageInfoReq(
        val platformCode : String?,
        val shopId :String?,
        val bizSrcType : String?)
