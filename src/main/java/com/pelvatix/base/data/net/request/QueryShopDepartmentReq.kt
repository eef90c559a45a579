/*
 * Holds department filter values, where groupID and shopID are the only non-null fields.
 */
package com.pelvatix.base.data.net.request

data class QueryShopDepartmentReq(
        val groupID: String,
        val shopID: String,
        val departmentType: String?,
        val isActive: String?,
        val pagination: String?
)
