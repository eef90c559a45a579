/*
 * Holds a nullable list of per-shop price-rule entries; the wrapper and entries are both
 * Serializable.
 */
package com.pelvatix.base.data.net.response

import java.io.Serializable
import java.util.ArrayList

data class MorQueryShopRulePageInfoResponse(
    val priceRuleInfos: ArrayList<ShopList>?
) : Serializable {
    /**
     * Amounts and validity start and finish times are all nullable strings, so callers must
     * null-check and parse them.
     */
    data class ShopList(
        val platformCode: String?,
        val shopId: String?,
        val fixedMarkId: String?,
        val platformName: String?,
        val totalMarkAmount: String?,
        val defaultMarkAmount: String?,
        val fixedMarkAmount: String?,
        val startValidTime: String?,
        val finishValidTime: String?
    ) : Serializable
}
