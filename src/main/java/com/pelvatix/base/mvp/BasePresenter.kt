/*
 * Base presenter holding its view, lifecycle provider and context; the view must be set through
 * setView or attachView before use.
 */
package com.pelvatix.base.mvp

import android.content.Context
import com.pelvatix.base.mvp.view.BaseView
import com.kotlin.base.util.NetworkUtils
import com.trello.rxlifecycle2.LifecycleProvider

/**
 * ModuleName: com.pelvatix.base.mvp
 */
open class BasePresenter<T : BaseView> {

    lateinit var mView: T

    lateinit var lifecycleProvider: LifecycleProvider<*>

    lateinit var context: Context

    val view: T
        get() = mView

    fun setView(view: T) {
        mView = view
    }

    fun attachView(view: T) {
        mView = view
    }

    fun checkNetwork(): Boolean {
        // context must be assigned first; when no network is available, the view shows a message
        // and false is returned.
        if (NetworkUtils.isNetworkAvailable(context)) {
            return true
        } else {
            mView.showMessage("网络不可用")
            return false
        }
    }

}
