/*
 * Holds paging and filter values as six nullable strings, with no defaults.
 */
package com.pelvatix.base.data.net.request

data class QueryCenterShopListReq (
        val pageNo: String?,
        val pageSize: String?,
        val groupId: String?,
        val shopId: String?,
        val handleStatus: String?,
        val businessType: String?
)
