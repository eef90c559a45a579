/*
 * Request holding a single shop ID, which can never be null.
 */
package com.pelvatix.base.data.protocol.request

data class GuideQueryReq(
        val shopID: String
)
