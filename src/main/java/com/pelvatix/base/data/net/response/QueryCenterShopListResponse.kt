/*
 * Holds one page of shop records plus paging counts; every class is Serializable.
 */
package com.pelvatix.base.data.net.response

import java.io.Serializable
import java.util.ArrayList

/**
 * Paging counts appear twice, nullable at top level and inside the non-null page object; all are
 * Strings, so numeric use needs parsing.
 */
data class QueryCenterShopListResponse(
        val page: Page,
        val pageCount: String?,
        val totalSize: String?,
        val pageNo: String?,
        val pageSize: String?,
        val shopInfoList: ArrayList<ShopList>?
) : Serializable {
    data class Page(
            val pageCount: String?,
            val totalSize: String?,
            val pageNo: String?,
            val pageSize: String?
    ) : Serializable

    /**
     * Every shop field is nullable, including shopId.
     */
    data class ShopList(
            val platformCode: String?,
            val platformFee: String?,
            val shopId: String?,
            val groupId: String?
    ) : Serializable
}
