/*
 * Receives the price-rule page and shop-rule results, each shop-rule result delivered together
 * with a QueryPriceRulePageInfoRes.ShopList value, plus a busy flag.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.data.net.response.MorQueryShopRulePageInfoResponse
import com.pelvatix.base.data.net.response.QueryPriceRulePageInfoRes
import com.pelvatix.base.mvp.view.BaseView

interface ShopRuleView : BaseView {
    fun showShopRule(response: MorQueryShopRulePageInfoResponse, shopList: QueryPriceRulePageInfoRes.ShopList)
    fun showPriceRulePage(response: QueryPriceRulePageInfoRes)
    fun setBusy(busy: Boolean)
}
