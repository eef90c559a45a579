/*
 * MVP base for dialog-style activities, implementing BaseView with a loading dialog and toasts.
 * onCreate builds the Dagger activity component from the application's app component, then calls
 * the subclass's initViews, and only after that creates the loading dialog. mPresenter is not
 * assigned here, so subclasses must set it, typically through the component, before using it.
 */
package com.pelvatix.base.ui.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.injection.component.ActivityComponent
import com.pelvatix.base.injection.component.DaggerActivityComponent
import com.pelvatix.base.module.ActivityModule
import com.pelvatix.base.module.LifecycleModule
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.view.BaseView
import com.kotlin.base.widgets.LoadingDialog

/**
 * Description mvp activity base
 */
abstract class BaseDialogMvpActivity<T : BasePresenter<*>> : BaseDialogActivity(), BaseView {
    lateinit var mPresenter: T
    lateinit var mActivityComponent: ActivityComponent
    private lateinit var mLoadingDialog: LoadingDialog
    private var toast: Toast? = null

    /**
     * Order matters: mActivityComponent is ready when initViews runs, but mLoadingDialog is not,
     * so showLoading called from initViews hits the uninitialized lateinit; that exception is
     * caught and printed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initInjector()
        initViews()
        mLoadingDialog = LoadingDialog.create(this)
        ARouter
                .getInstance()
                .inject(this)
    }

    override fun showLoading(state: String) {
        try {
            // Showing a dialog on a finishing activity is skipped.
            if (!isFinishing) {
                mLoadingDialog.show(state)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun hideLoading() {
        try {
            // Dismiss is skipped once the activity is destroyed; other failures are only logged.
            if (!isDestroyed) {
                mLoadingDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels the previous toast, so only the latest message shows.
     */
    override fun showMessage(error: String) {
        if (toast != null) {
            toast!!.cancel()
        }
        toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast!!.show()
    }

    protected abstract fun initViews()

    private fun initInjector() {
        // The application must be a BaseApplication, or this cast throws.
        mActivityComponent = DaggerActivityComponent.builder()
                .appComponent((application as BaseApplication).appComponent)
                .activityModule(ActivityModule(this))
                .lifecycleModule(LifecycleModule(this))
                .build()
    }

    /**
     * Every lookup resets the configuration to defaults, so values such as the system font scale
     * are ignored and the scale stays at 1.0.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()
        resources.updateConfiguration(configuration,
                resources.displayMetrics)
        return resources
    }


    /**
     * Clears translucency and lets the window draw the bar background so the given color shows.
     */
    fun setStatusBarColor(color: Int) {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

}
