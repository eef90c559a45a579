/*
 * Holds a nullable list of per-platform entries; the outer class and entry class are both
 * Serializable.
 */
package com.pelvatix.base.data.net.response

import java.io.Serializable
import java.util.ArrayList

data class DeliveryDetailResponse(
    val platformInfos: ArrayList<PlatformInfos>?
) : Serializable {
    /**
     * Counts and amounts arrive as nullable strings, so callers must parse them before doing
     * arithmetic.
     */
    data class PlatformInfos(
        val avgDispatchAmount: String?,
        val shopName: String?,
        val platformName: String?,
        val platformCode: String?,
        val totalCount: String?,
        val dispatchAmount: String?
    ) : Serializable
}
