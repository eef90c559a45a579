/*
 * Exposes only busy and empty flags; ToggleView declares the same two.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.mvp.view.BaseView

interface ShopSwitchView :BaseView {
    fun setBusy(busy : Boolean)
    fun setEmpty(empty : Boolean)
}
