/*
 * Serializable response pairing a page of account records with paging metadata.
 */
package com.pelvatix.provider.common.data

import java.io.Serializable

data class QryMessageAccountListWithPermissionRes constructor(
    val records: List<FsmSettleUnit>?,
    val page: PageHeader?
) : Serializable {


    /**
     * balanceUnit is the only non-nullable property; balance is a Long, while shopCount and the
     * paging values are strings.
     */
    data class FsmSettleUnit constructor(

        val accountName: String?,
        val balance: Long?,
        val balanceUnit: String,
        val shopCount: String?,
        val accountNo: String?,
        val type: String?,
        val businessCode: String?,
        val subBusinessCode: String?
    ) : Serializable

    data class PageHeader constructor(
        val pageCount: String?,
        val totalSize: String?,
        val pageNo: String?,
        val pageSize: String?
    ) : Serializable
}
