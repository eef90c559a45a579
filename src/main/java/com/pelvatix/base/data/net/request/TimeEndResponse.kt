/*
 * Hour and minute pair, both nullable strings, made Serializable so it can pass through Java
 * serialization.
 */
package com.pelvatix.base.data.net.request

import java.io.Serializable

data class TimeEndResponse(val hour: String?,
                                val minute: String?):Serializable {
}
