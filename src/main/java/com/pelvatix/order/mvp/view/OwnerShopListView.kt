/*
 * Single callback through which a presenter hands a SelectOwnerShopListResponse to the shop list
 * screen.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.data.net.response.SelectOwnerShopListResponse
import com.pelvatix.base.mvp.view.BaseView

/**
 * 描述：OwnerShop 店铺列表
 */
interface OwnerShopListView : BaseView {
    fun showOwnerShopList(response: SelectOwnerShopListResponse)
}
