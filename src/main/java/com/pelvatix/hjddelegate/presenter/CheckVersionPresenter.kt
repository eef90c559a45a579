package com.pelvatix.hjddelegate.presenter

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.hjddelegate.presenter.view.CheckVersionView
import javax.inject.Inject

/**
 * Presenter of the splash screen.
 */
class CheckVersionPresenter @Inject constructor() : BasePresenter<CheckVersionView>()
