/*
 * Carries a nullable list of organisation entries, each naming an agent and its city; both classes
 * are Serializable.
 */
package com.pelvatix.base.data.net.response

import java.io.Serializable
import java.util.ArrayList

data class SearchOrgByOwnerShopIDResponse(
    val ownerOrgList: ArrayList<OwnerOrgList>?
) : Serializable {
    data class OwnerOrgList(
        val id: String? ,
        val agentName: String? ,
        val cityName: String? ,
        val cityID: String?
    ) : Serializable
}
