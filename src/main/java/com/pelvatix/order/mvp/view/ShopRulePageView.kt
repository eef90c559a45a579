/*
 * Single callback through which a presenter delivers a MorQueryShopRulePageInfoResponse to the
 * screen.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.data.net.response.MorQueryShopRulePageInfoResponse
import com.pelvatix.base.mvp.view.BaseView

interface ShopRulePageView : BaseView {
    fun showShopRulePage(response: MorQueryShopRulePageInfoResponse)
}
