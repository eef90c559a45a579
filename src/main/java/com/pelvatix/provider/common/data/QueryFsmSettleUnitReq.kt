/*
 * Holds the filter values and paging for a settle-unit query.
 */
package com.pelvatix.provider.common.data

data class QueryFsmSettleUnitReq(val groupID: String?, val accountNo: String?, val pageNo: Int, val pageSize: Int)
