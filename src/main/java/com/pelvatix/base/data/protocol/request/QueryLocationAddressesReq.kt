package com.pelvatix.base.data.protocol.request

/**
 * 省市区(定位)
 */

data class QueryLocationAddressesReq(
        /**
         * 地址全称
         */
        val address: String?,
        /**
         * 纬度
         */
        val latitude: Double?,
        /**
         * 经度
         */
        val longitude: Double?
)
