/*
 * Holds a shop-list query result: shops sit directly in shopList, which is non-null, and may also
 * be nested in each group of the nullable groupList, reusing ShopAuthDto.
 */
package com.pelvatix.base.data.net.response

import java.io.Serializable

data class QueryShopListResponse(
    val groupList: List<GroupAuthDto>?,
    val shopList: List<ShopAuthDto>
) : Serializable {
    /**
     * Every field here is nullable, including the nested shop list, so callers must null-check
     * each one.
     */
    data class GroupAuthDto(
        val groupID: String?,
        val groupName: String?,
        val groupLoginName: String?,
        val accountID: String?,
        val roleType: String?,
        val isTestGroup: String?,
        val businessModel: String?,
        val shopList: List<ShopAuthDto>?,
        val hasGroupRight: Boolean?
    ) : Serializable

    data class ShopAuthDto(
        val groupID: String?,
        val shopID: String?,
        val shopName: String?,
        val logoUrl: String?,
        val empID: String?,
        val groupName: String?,
        val isTestShop: String?
    ) : Serializable
}
