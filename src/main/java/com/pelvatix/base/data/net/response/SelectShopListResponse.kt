package com.pelvatix.base.data.net.response

import java.io.Serializable
import java.util.ArrayList

/**
 * 此为列表总item 总data
 */
data class SelectShopListResponse(
    /*总页数*/
    val pageCount:String?,
    /*总条目*/
    val totalSize:String?,
    /*当前页*/
    val pageNo:String?,
    /*每页条目数*/
    val pageSize:String?,
    /*待审核数量*/
    val unReviewedNum:String?,
    /*已审核数量*/
    val reviewedNum:String?,
    /*门店列表详细*/
    val shopList:ArrayList<ShopList>?): Serializable {
    /**
     * Every field is a nullable String, counts and fees included, so parse them before doing
     * arithmetic and handle null or non-numeric text. The nested class must stay Serializable too,
     * or serializing the parent list fails.
     */
    data class ShopList(
        /*自增的序列id*/
        val id:String?,
        /*代理id*/
        val agentID:String?,
        /*注册时间*/
        val registerTime:String?,
        /*集团id*/
        val groupID:String?,
        /*门店名称*/
        val shopName:String?,
        /*门店id*/
        val shopID:String?,
        /*注册手机号*/
        val registerMobile:String?,
        /*展示费*/
        val showFee:String?,
        /*节省基准*/
        val basicFee:String?,
        /*门店类型*/
        val businessFormat:String?
    ) : Serializable
}
