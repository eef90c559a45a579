/*
 * Screen callbacks a presenter drives for loading indicators and messages.
 */
package com.pelvatix.base.mvp.view

/**
 * ModuleName: com.pelvatix.base.mvp.view
 */
interface BaseView {

    fun showLoading(msg: String = "")

    fun hideLoading()

    fun showMessage(msg: String)

}
