/*
 * Holds the home-page statistics as serializable data classes. IndexResponse wraps one nullable
 * Statics, which carries the totals and amounts plus two lists of DateChartList points for charts.
 */
package com.pelvatix.order.data.protocol.response

import java.io.Serializable
import java.util.ArrayList

/**
 * 首页数据统计
 * */
data class IndexResponse(val statics: Statics?) : Serializable {

    /**
     * Amounts, rates and counts are all held as nullable text, not numbers. dateChartList is the
     * only field declared non-null.
     */
    data class Statics(
            val avgDispatchAmount: String?,//日均派费
            val profitAmt: String?,//平台返现
            val orderRate: String?,//订单分配率
            val allShopCount: String?,//总门店
            val successOrderCount: String?,//完成订单
            val timeChartList: ArrayList<DateChartList>?,//派单量分布
            val orderShopCount: String?,//门店总数
            val noOrderShopCount: String?,// 未关联门店数量
            val allOrderCount: String?,//订单总数
            val addShopCount: String?,// 新增门店数
            val addOrderShopCount: String?,//新增订单量
            val dispatchAmount: String?,// dispatchAmount 派费金额
            val dateChartList: ArrayList<DateChartList>//趋势

    ) : Serializable

    /**
     * One chart point is shared by both timeChartList and dateChartList. Per its comment, dateTime
     * holds month and day as four digits, such as 0214.
     */
    data class DateChartList(
            val dateTime: String?,//日期格式为0214
            val profitAmt: String?,//平台返现
            val shopCount: String?,//门店数
            val orderCount: String? //订单数
    ) : Serializable


}
