/*
 * Bundles device, account and employee IDs, group and shop IDs as nullable Longs, group names and
 * a business model.
 */
package com.pelvatix.base.data.net.request

data class LoginConfirmReq(
        val deviceID:String?,
        val groupID: Long?,
        val shopID: Long?,
        val accountID: String?,
        val empID: String?,
        val groupName: String?,
        val groupLoginName: String?,
        val businessModel: String?
)
