/*
 * A nullable name and ID pair that can be serialized whole.
 */
package com.pelvatix.order.data.protocol.response

import java.io.Serializable

data class FilterResponse(
    val name: String?,
    val ID: String?
): Serializable
