/*
 * Carries a nullable list of serializable areas, each with a nullable code and name.
 */
package com.pelvatix.base.data.protocol.response

import java.io.Serializable

data class QueryAddressesRes(
    val dataList: List<Area>?
) : Serializable {
    data class Area(
        val code: String?,
        val name: String?
    ) : Serializable
}
