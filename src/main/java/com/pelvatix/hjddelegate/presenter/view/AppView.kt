/*
 * View contract for AppPresenter; it declares nothing beyond BaseView.
 */
package com.pelvatix.hjddelegate.presenter.view

import com.pelvatix.base.mvp.view.BaseView

interface AppView : BaseView
