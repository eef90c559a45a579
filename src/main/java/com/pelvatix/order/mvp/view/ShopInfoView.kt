/*
 * Screen contract fed with shop info and owner-shop organisation results, with separate busy and
 * empty flags so loading and no-data states can be shown independently.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.data.net.response.QueryShopInfoResponse
import com.pelvatix.base.data.net.response.SearchOrgByOwnerShopIDResponse
import com.pelvatix.base.mvp.view.BaseView

/**
 * Combines shop info with the owner-shop org lookup.
 */
interface ShopInfoView : BaseView {
    fun showShopInfo(response: QueryShopInfoResponse)
    fun showOwnerShopOrg(response: SearchOrgByOwnerShopIDResponse)
    fun setBusy(busy : Boolean)
    fun setEmpty(empty : Boolean)
}
