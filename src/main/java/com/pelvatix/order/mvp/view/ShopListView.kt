/*
 * Receives a SelectShopListResponse and shows it as the shop list.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.data.net.response.SelectShopListResponse
import com.pelvatix.base.mvp.view.BaseView

interface ShopListView : BaseView {
    fun showShopList(response: SelectShopListResponse)
}
