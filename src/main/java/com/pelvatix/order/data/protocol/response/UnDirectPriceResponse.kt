package com.pelvatix.order.data.protocol.response

import java.io.Serializable
import java.util.ArrayList

/*
 * 获取默认报价/固定运价
*/
data class UnDirectPriceResponse(val list:ArrayList<ShopList>?):Serializable{
    /**
     * Each row is keyed by platformCode. Both prices and both dates are nullable strings, so
     * callers must parse them before comparing or computing.
     */
    data class ShopList(
            val platformCode: String?,//platformCode 平台code
            val platformName: String?,//platformName 平台
            val defaultPrice: String?,//defaultPrice 默认报价
            val fixPrice: String?,//fixPrice 固定运价
            val startDate: String?,//startDate 起始日期
            val endDate: String?//endDate 截至日期
    ):Serializable
}
