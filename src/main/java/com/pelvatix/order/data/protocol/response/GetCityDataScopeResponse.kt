/*
 * Groups org entries under each city; every nested type implements Serializable, so the whole tree
 * serializes together.
 */
package com.pelvatix.order.data.protocol.response

import java.io.Serializable
import java.util.ArrayList

data class GetCityDataScopeResponse(val orgCityList: ArrayList<OrgCityList>): Serializable {
    data class OrgCityList(
        val cityName: String?,
        val cityID: String?,
        val orgList: ArrayList<OrgList>
    ): Serializable
    data class OrgList(
        val agentName: String?,
        val id: String?
    ): Serializable
}
