/*
 * A flat org list with no city level; its OrgList is a separate type from the city response's.
 */
package com.pelvatix.order.data.protocol.response

import java.io.Serializable
import java.util.ArrayList

data class GetOrgDataScopeResponse(val orgList: ArrayList<OrgList>): Serializable {
    data class OrgList(
        val agentName: String?,
        val id: String?
    ): Serializable
}
