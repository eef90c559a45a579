package com.pelvatix.base.data.protocol.request

/**
 * 省市区
 */

data class QueryAddressesReq(
        val level: Int,
        /**
         * 编码
         */
        val code: String
)
