package com.pelvatix.base.data.net.response

import java.io.Serializable

/**
 * hjd未入驻商家列表
 */
data class ShopListResponse(

        /**
         *商户名称
         * */
        val shopName: String?,
        /**
         *总金额（日期区间内）
         * */
        val sumNum: String?,
        /**
         *日均货款规模
         * */
        val verageFee: String?) : Serializable
