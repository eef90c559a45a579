package com.pelvatix.base.data.net.request

/**
 * 审核门店
 */
data class AuditShopReq(
        val shopID: String?,

        val isHllShop: String?,

        val hllGroupID: String?,

        val hllShopID: String?,

        val ownerShop: String?,

        val agentUserID: String?,

        val agentID: String?,

        val platformShow: String?,

        val basicFee: String?)
