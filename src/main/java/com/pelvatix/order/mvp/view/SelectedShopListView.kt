/*
 * Receives a SelectShopListResponse for the selected shops; ShopListView takes the same response
 * type.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.data.net.response.SelectShopListResponse
import com.pelvatix.base.mvp.view.BaseView

interface SelectedShopListView : BaseView {

    fun showSelectedShopList(response: SelectShopListResponse)

}
