package com.pelvatix.provider.common.data

/**
 * Carries a shop ID, an optional user name and paging values for a lookup.
 */
data class GetAccountInfoByShopIDReq(
    val shopID: String,
    val userName: String?,//员工名称
    val pageNo: Int,
    val pageSize: Int
)
