/*
 * Holds a shop information query result as immutable data: a wrapper carrying one optional detail
 * record, both Serializable so the whole object graph serializes together.
 */
package com.pelvatix.base.data.net.response

import java.io.Serializable

/**
 * The detail may be null, so callers must check it before reading any field.
 */
data class QueryShopInfoResponse(
        val shopDetailInfo: ShopDetailInfo?,
) : Serializable {
    /**
     * Every field, including times, fees and flags, is a nullable String kept unparsed and
     * unvalidated.
     */
    data class ShopDetailInfo(
            val hllShopID: String?,
            val ownerShop: String?,
            val registerTime: String?,
            val groupID: String?,
            val mobile: String?,
            val shopName: String?,
            val registerMobile: String?,
            val equityAccountNo: String?,
            val groupName: String?,
            val hllFlag: String?,
            val auditTime: String?,
            val platformShow: String?,
            val equityAccountName: String?,
            val auditUser: String?,
            val bothUse: String?,
            val hllGroupID: String?,
            val id: String?,
            val shopID: String?,
            val status: String?,
            val showFee: String?,
            val businessFormat: String?,
            val basicFee: String?,
            val agentName: String?
    ) : Serializable
}
