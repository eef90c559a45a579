/*
 * View type with no members of its own beyond BaseView's.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.mvp.view.BaseView

interface PlainOrderView : BaseView
