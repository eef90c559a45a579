/*
 * Request value holding a nullable shop ID, with start and end times kept as strings.
 */
package com.pelvatix.base.data.net.request

data class ShopReq(val shopID: String?, val startTime: String?, val endTime: String?)
