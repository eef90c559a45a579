/*
 * Declares no members beyond those inherited from BaseView.
 */
package com.pelvatix.order.mvp.view

import com.pelvatix.base.mvp.view.BaseView

interface OrderBaseView : BaseView
