package com.pelvatix.base.data.net.response

import java.io.Serializable
import java.util.ArrayList

/**
 * Response for one page of price rules. Paging counts arrive twice, nested in page and flat at top
 * level, all as nullable strings.
 */
data class QueryPriceRulePageInfoRes(
    val page: QueryCenterShopListResponse.Page,//总计条目等等信息
    val pageCount: String?,
    val totalSize: String?,
    val pageNo: String?,
    val pageSize: String?,
    val priceRuleInfos: ArrayList<ShopList>?
) : Serializable {

    /**
     * 竞价列表列表
     */
    data class ShopList(
        val id: String?,//竞价主键id
        val priceRuleName: String?,//	竞价名称
        val shopId: String?,//门店Id	空则适用全部门店
        val status: String?,//	状态1：启用2：禁用
        val platformCode: String?,//业务线 eb = eleme外卖 mb = meituan外卖 zkh = hll整库
        val priceRuleType: String?,//竞价类型	2：加价率 3：绝对值加价
        val ruleTypeParams: String?, //竞价参数 	2：加价率 float 例:0.100000 为10% 3：绝对值加价 int 例:10 为加¥0.10
        val startValidTime: String?, //竞价生效日期
        val finishValidTime: String?,//竞价结束日期
        val markupAmount: String?//	加价个数	绝对值加价
    ) : Serializable

    /**
     * Nested page type left unused here; page takes the type from QueryCenterShopListResponse
     * instead.
     */
    data class Page(
        val pageCount: String?,
        val totalSize: String?,
        val pageNo: String?,
        val pageSize: String?
    ) : Serializable
}
