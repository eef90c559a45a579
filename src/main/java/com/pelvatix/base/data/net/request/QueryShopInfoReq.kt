/*
 * Wraps a single nullable id, which may be left null.
 */
package com.pelvatix.base.data.net.request

data class QueryShopInfoReq(
        val id: String?
)
