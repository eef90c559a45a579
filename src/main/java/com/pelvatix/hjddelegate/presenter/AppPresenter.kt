package com.pelvatix.hjddelegate.presenter

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.hjddelegate.presenter.view.AppView
import javax.inject.Inject

/**
 * Presenter of the app shell's dialogs.
 */
class AppPresenter @Inject constructor() : BasePresenter<AppView>()
