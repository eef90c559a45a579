/*
 * Base for MVP fragments built on the host activity's app component. Setup in onCreate runs in a
 * fixed order: ARouter injection, component build, the inject hook, then the loading dialog. The
 * view comes through two layered hooks, inflateView and then createContentView, and the BaseView
 * methods drive the dialog and toasts.
 */
package com.kotlin.base.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.kotlin.base.widgets.LoadingDialog
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.injection.component.ActivityComponent
import com.pelvatix.base.injection.component.DaggerActivityComponent
import com.pelvatix.base.module.ActivityModule
import com.pelvatix.base.module.LifecycleModule
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.view.BaseView
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.base.utils.ToastUtils

/**
 * Description mvp fragment base. onCreate builds the fragment's component (its activity as the
 * context, the fragment as the lifecycle) and then runs the inject hook that the subclass
 * overrides, which must fill presenter. The content view comes from the view hook it overrides.
 */
abstract class BaseMvpFragment<T : BasePresenter<*>> : BaseFragment(), BaseView {

    /**
     * Set by the subclass in inject(); reading it, or mPresenter, before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: T

    val mPresenter: T
        get() = presenter

    lateinit var mActivityComponent: ActivityComponent

    private lateinit var mLoadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ARouter injection runs first, so fields it fills are already set when inject() runs.
        ARouter.getInstance().inject(this)
        // activity!! throws NullPointerException if the fragment isn't attached. The component
        // must exist before inject() so the hook can inject through it.
        mActivityComponent = DaggerActivityComponent.builder()
                .appComponent((activity!!.application as BaseApplication).appComponent)
                .activityModule(ActivityModule(activity!!))
                .lifecycleModule(LifecycleModule(this))
                .build()
        inject()
        // Created after inject(), so showLoading or hideLoading called from inside inject() throws
        // UninitializedPropertyAccessException.
        mLoadingDialog = LoadingDialog.create(activity!!)
    }

    open fun inject() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(inflater, container, savedInstanceState)
    }

    /**
     * Override to wrap the content view. By default it returns createContentView, whose null
     * result means the fragment has no view.
     */
    open fun inflateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(inflater, container, savedInstanceState)
    }

    open fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return null
    }

    override fun showLoading(msg: String) {
        mLoadingDialog.show(msg)
    }

    override fun hideLoading() {
        mLoadingDialog.dismiss()
    }

    override fun showMessage(msg: String) {
        // activity is null once the fragment is detached; ToastUtils then shows nothing.
        ToastUtils.showToast(activity, msg, Toast.LENGTH_SHORT)
    }
}
