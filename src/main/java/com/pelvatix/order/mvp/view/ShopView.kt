/*
 * Single callback for delivering a ShopResponse to the screen.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.data.net.response.ShopResponse
import com.pelvatix.base.mvp.view.BaseView

interface ShopView : BaseView {
    fun showShop(response: ShopResponse)
}
