/*
 * Pairs a name with an added money amount, both nullable strings.
 */
package com.pelvatix.order.data.protocol.response

import java.io.Serializable

data class DeliverySetResponse(
    var name: String?,
    var addMoney: String?
): Serializable
