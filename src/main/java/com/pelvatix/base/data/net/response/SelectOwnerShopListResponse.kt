/*
 * Serializable response holding a nullable list of shops, each with a nullable id, manager name
 * and contact phone.
 */
package com.pelvatix.base.data.net.response

import java.io.Serializable
import java.util.ArrayList

data class SelectOwnerShopListResponse(
    val ownerShopList: ArrayList<OwnerShopList>?) : Serializable {
    data class OwnerShopList(
        /*门店id*/
        val id: String?,
        /*店长名称*/
        val empName: String?,
        /*店长联系电话*/
        val mobile: String?
    ) : Serializable
}
