/*
 * Carries a shop ID plus start and end times, all nullable strings.
 */
package com.pelvatix.base.data.net.request

data class DeliveryDetailReq(
        val shopID:String?,
        val startTime:String?,
        val endTime:String?
)
