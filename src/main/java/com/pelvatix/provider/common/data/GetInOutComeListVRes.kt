/*
 * Immutable Serializable response holding a page of settlement detail rows plus per-date totals,
 * with a more-items flag and last item ID for fetching the next page; every field, including the
 * nested ones, is nullable.
 */
package com.pelvatix.provider.common.data

import java.io.Serializable

data class GetInOutComeListVRes constructor(

    val settleDetailList: List<SettleDetail>?,
    val transCountList: ArrayList<TransCount>?,
    val hasMore: Boolean?,   //是否还有更多
    val lastItemID: String?  //最后一笔的ID
) : Serializable {


    /**
     * Amounts here are kept as strings, so callers must parse them before any arithmetic.
     */
    data class TransCount(
        val transDate: String?,//交易日期
        val outTransAmount: String?, //支出（元）
        val inTransAmount: String?, //收入（元）
        val transSalesCommission: String? //手续费（元）
    ) : Serializable


    data class SettleDetail(
        val payOrderKey: String?,// 交易订单号
        val trdMyOrderNo: String?, //自定义（业务订单号）
        val transCreateTime: String?,//交易时间
        val transType: Int?,
        val transTypeName: String?,//交易类型名称
        val accountMoney: String?,//交易金额（元）
        val transStatus: Int?, //交易状态
        val transStatusName: String?,//交易状态名称
        val trdPayWayCode: Int?
    ) : Serializable
}
