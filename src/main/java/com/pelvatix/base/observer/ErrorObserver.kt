/*
 * Ties an Rx stream to a BaseView. Completion and errors both hide the loading indicator, and
 * errors are shown as messages. An ApiException with one specific error code also logs the user
 * out: stored credentials are removed, every activity is finished through AppManager, and
 * navigation goes to the login route.
 */
package com.pelvatix.base.observer

import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.mvp.view.BaseView
import com.kotlin.base.common.AppManager
import com.kotlin.base.rx.ApiException
import com.kotlin.base.util.PreferenceStore
import io.reactivex.observers.DisposableObserver

open class ErrorObserver<T>(private val baseView: BaseView)
    : DisposableObserver<T>() {
    override fun onComplete() {
        baseView.run { hideLoading() }
    }

    override fun onNext(t: T) {

    }

    override fun onError(t: Throwable) {
        baseView.run { hideLoading() }
        when (t) {
            is ApiException -> {
                baseView.run { showMessage(t.errorMessage) }
                // Only this error code takes the logout path; any other ApiException just shows
                // its message.
                if ("IDC_AUTH_000005" == t.errorCode) {
                    clearCredentials()
                    AppManager.instance.finishAllActivity()
                    ARouter
                            .getInstance()
                            .build("/hualalapay_order/login")
                            .withString("source", "LoginTransferActivity")
                            .navigation()
                }
            }
            else -> {
                // An error whose message is null shows nothing, though loading was already hidden
                // above.
                t.message?.let {
                    baseView.run { showMessage(it) }
                }
            }
        }
    }

    /**
     * Removes only these two preference keys; other stored values stay.
     */
    fun clearCredentials(){
        PreferenceStore.remove("accessToken")
        PreferenceStore.remove("accountName")
    }
}
