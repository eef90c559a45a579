/*
 * Same shape as QueryAddressesRes, but the list is addressList and it has its own separate nested
 * Area type.
 */
package com.pelvatix.base.data.protocol.response

import java.io.Serializable

data class QueryLocationAddressesRes(
    val addressList: List<Area>?
) : Serializable {
    data class Area(
        val code: String?,
        val name: String?
    ) : Serializable
}
