/*
 * Carries five nullable string fields about a shop, passable as one Serializable object.
 */
package com.pelvatix.order.data.protocol.response

import java.io.Serializable

data class CheckResponse(
    val shopName: String?,
    val shopId: String?,
    val shopMobile: String?,
    val registerTime: String?,
    val type: String?
) : Serializable
