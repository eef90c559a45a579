/*
 * A distance range and its added price, all kept as nullable strings.
 */
package com.pelvatix.order.data.protocol.response

import java.io.Serializable

data class DistanceAddPriceRes(
    var startDistance: String?,
    var endDistance: String?,
    var addPrice: String?
) : Serializable
