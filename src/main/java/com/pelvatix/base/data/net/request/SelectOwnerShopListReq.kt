/*
 * Request value carrying one nullable select key string.
 */
package com.pelvatix.base.data.net.request

data class SelectOwnerShopListReq(val selectKey:String?)
