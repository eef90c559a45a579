/*
 * Request value pairing a nullable select key and reviewed flag with paging values held as
 * strings.
 */
package com.pelvatix.base.data.net.request

data class SelectShopListReq(val selectKey:String?, val reviewed: Boolean?, val pageNo: String?, val pageSize: String?)
