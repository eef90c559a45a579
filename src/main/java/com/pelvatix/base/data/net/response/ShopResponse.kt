/*
 * Serializable response wrapping a nullable list of per-platform shop records, each carrying
 * amounts and counts as nullable strings rather than numbers.
 */
package com.pelvatix.base.data.net.response

import java.io.Serializable
import java.util.ArrayList

/**
 * 门店列表实体
 */
data class ShopResponse(
        /**平台信息*/
        val platformInfos:ArrayList<HjdShopPlatformInfo>?):Serializable{
    /**
     * Figures for one shop on one platform; every field may be null, so callers must check each
     * one before parsing an amount.
     */
    data class HjdShopPlatformInfo(
            /**
             * 平均配送金额
             */
            val avgDispatchAmount:String?,
            /*
             * 总条目数
             * */
            val totalCount:String?,
            /**
             * 平台名称
             */
            val platformName: String?,
            /**
             *店铺总金额
             * */
            val dispatchAmount: String?,
            /**
             *门店id
             * */
            val shopId: String?,
            /**
             *门店名称
             * */
            val shopName: String?
    ) : Serializable
}
