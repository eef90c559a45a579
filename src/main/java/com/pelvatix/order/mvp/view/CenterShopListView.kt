/*
 * View contract through which a presenter delivers a QueryCenterShopListResponse to the screen.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.data.net.response.QueryCenterShopListResponse
import com.pelvatix.base.mvp.view.BaseView

interface CenterShopListView : BaseView {
    fun showCenterShopList(response: QueryCenterShopListResponse)
}
