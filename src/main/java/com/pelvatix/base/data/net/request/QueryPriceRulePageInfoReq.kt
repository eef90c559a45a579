/*
 * Holds paging and filter values for a price rule page request.
 */
package com.pelvatix.base.data.net.request

import java.util.ArrayList

/**
 * priceRuleType and status take lists of strings, so each can carry several values.
 */
data class QueryPriceRulePageInfoReq(
        val pageNo: String?,
        val pageSize: String?,
        val priceRuleLevel: String?,
        val priceRuleType: ArrayList<String>? ,
        val shopId: String?,
        val platformCode: String?,
        val status: ArrayList<String>?
)
