/*
 * Holds optional filters for a request, such as a time range, chain type, ID lists and nested data
 * scopes; every nested type is also Serializable, so the whole object tree can be serialized
 * together.
 */
package com.pelvatix.order.data.protocol.request

import java.io.Serializable
import java.util.ArrayList

/**
 * Of all the fields, only shopDetailType is var and can change after construction; each list
 * defaults to null when not passed.
 */
data class IndexReq (
    val startTime : String?,
    val endTime : String?,
    val chainType : String?,
    val cityIdList: ArrayList<String>? = null,
    val agentIDList: ArrayList<Int>? = null,
    val dataScopeList: ArrayList<DataScopeList>? = null,
    var shopDetailType: String? = null,
    //筛选条件
    val selectCity: ArrayList<Int>? = null,
    val selectName: ArrayList<Int>? = null,
    val selectMember: ArrayList<Int>? = null
): Serializable {
    /**
     * Unlike its nullable string fields, ownerUserList must be a non-null list, though it may be
     * empty.
     */
    data class DataScopeList(
        val agentID: String?,
        val orgOwnerRange: String?,
        val agentName: String?,
        val ownerUserList: ArrayList<OwnerUserList>
    ): Serializable
    /**
     * Both fields are nullable strings.
     */
    data class OwnerUserList(
        val agentUserID: String?,
        val ownerShop: String?
    ): Serializable
}
