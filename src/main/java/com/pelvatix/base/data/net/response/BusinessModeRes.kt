/*
 * Wraps a nullable list of value and label string pairs.
 */
package com.pelvatix.base.data.net.response

import java.io.Serializable

data class BusinessModeRes(
    val data: kotlin.collections.List<List>?
) : Serializable {

    /**
     * This class shadows List here, so the field above must name kotlin.collections.List in full.
     */
    data class List(
        val value: String?,
        val label: String?
    ) : Serializable
}
