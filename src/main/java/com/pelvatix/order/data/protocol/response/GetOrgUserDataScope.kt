/*
 * Lists data-scope orgs, each carrying an agent name and id, an owner range string and its own
 * list of owner users.
 */
package com.pelvatix.order.data.protocol.response

import java.io.Serializable
import java.util.ArrayList

data class GetOrgUserDataScope(val dataScopeList: ArrayList<OrgList>): Serializable {
    data class OrgList(
        val agentName: String?,
        val agentID: String?,
        val orgOwnerRange: String?,
        val ownerUserList: ArrayList<OwnerUserList>
    ): Serializable
    /**
     * One entry in an org's ownerUserList.
     */
    data class OwnerUserList(
        val agentUserID: String?,
        val ownerShop: String?
    ): Serializable
}
