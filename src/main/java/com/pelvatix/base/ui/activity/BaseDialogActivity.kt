/*
 * Base for dialog-style activities: the same AppManager registration, ARouter injection,
 * M-and-later status bar styling and analytics hooks as the main base activity, but with no
 * swipe-back helper. It also offers a helper that sets status bar font color through system UI
 * flags.
 */
package com.pelvatix.base.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.utils.StatusBarUtils
import com.kotlin.base.common.AppManager
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent

/**
 * Description Activity base
 */
@SuppressLint("Registered")
open class BaseDialogActivity : RxAppCompatActivity() {

    /**
     * Computed once per instance when it is constructed.
     */
    private val statusBarColor = StatusBarUtils.getDefaultColor()

    protected open var pageName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.instance.addActivity(this)
        ARouter
                .getInstance()
                .inject(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setLightStatusBar(window)
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        }
        // Replaced with the runtime class's simple name after creation.
        pageName = this::class.simpleName
    }


    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.instance.removeActivity(this)
    }

    /**
     * Works on any activity passed in, not only this one; each branch assigns systemUiVisibility
     * outright, so flags set earlier on the decor view are dropped.
     */
    fun setLightStatusBar(activity: Activity, isDarkFont: Boolean) {
        val window = activity.window
        val decorView = window.decorView
        if (isDarkFont) {
            // Layout extends under the status bar and its icons turn dark for light backgrounds.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }
}
