/*
 * Receives the SearchOrgByOwnerShopIDResponse, the organisation lookup result for an owner shop.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.data.net.response.SearchOrgByOwnerShopIDResponse
import com.pelvatix.base.mvp.view.BaseView

interface OwnerShopOrgView : BaseView {
    fun showOwnerShopOrg(response: SearchOrgByOwnerShopIDResponse)
}
