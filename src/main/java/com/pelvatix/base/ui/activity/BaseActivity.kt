/*
 * Base activity for screens that share common setup. It builds and configures a swipe-back helper,
 * keeps itself in AppManager from onCreate until onDestroy, and injects ARouter fields. On Android
 * M and later it styles the status bar, and it reports resume and pause to the analytics agent.
 * The class is also the helper's callback, so a finished swipe closes the page and the back key is
 * routed through the helper rather than the default handling.
 */
package com.pelvatix.base.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.R
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.base.widgets.swipebacklayout.SwipeBackHelper
import com.kotlin.base.common.AppManager
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent

/**
 * Description Activity base
 */
@SuppressLint("Registered")
open class BaseActivity : RxAppCompatActivity(), SwipeBackHelper.SwipeBackCallback {

    override fun canSwipeBack(): Boolean {
        return true
    }

    override fun onSwipeProgress(slideOffset: Float) {
    }

    override fun onSwipeClosed() {
    }

    /**
     * Read once when the instance is constructed, before onCreate runs.
     */
    private val statusBarColor = StatusBarUtils.getDefaultColor()

    protected open var pageName: String? = null
    protected var swipeBackLayout: SwipeBackHelper? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // The helper is created before super.onCreate, so it already exists while the base class
        // sets up the window.
        initSwipeBack()
        super.onCreate(savedInstanceState)
        // Registration lets AppManager finish this page together with the others, for example on
        // forced logout; onDestroy removes it again.
        AppManager.instance.addActivity(this)
        ARouter
                .getInstance()
                .inject(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setLightStatusBar(window)
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        }
        // Overwrites any earlier value with the runtime class name, so a subclass gets its own
        // class name, not "BaseActivity".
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
     * The helper reports a completed swipe here, and the page is then finished through it.
     */
    override fun onSwipeOpened() {
        swipeBackLayout?.finishSwipeBack()
    }

    /**
     * When the helper reports swipe priority, the back press is consumed with nothing done.
     * super.onBackPressed is never called, so finishBackward() alone must close the page.
     */
    override fun onBackPressed() {
        if (swipeBackLayout != null && swipeBackLayout!!.isSwipeBackPriority()) {
            return
        }
        swipeBackLayout?.finishBackward()
    }

    /**
     * Settings apply in call order, so of the two edge-tracking calls the later one, false, is the
     * one left in effect, allowing full-screen swipes.
     */
    private fun initSwipeBack() {
        swipeBackLayout = SwipeBackHelper(this, this)
        //设置是否可以滑动返回,如果参数为true,可以滑动返回,否则不可以滑动返回
        swipeBackLayout!!.setSwipeBackEnable(true)
        //设置是否显示Shadow
        swipeBackLayout!!.setNeedShowShadow(true)
        //设置是否监听滑动
        swipeBackLayout!!.setOnlyTrackingLeftEdge(true)
        //设置Shadow的DrawableId
        swipeBackLayout!!.setShadowResId(R.drawable.bga_sbl_shadow)
        //设置是否是微信滑动返回样式
        swipeBackLayout!!.setWeChatStyle(true)
        //设置是否可以全屏滑动，如果为true，可以全屏滑动，否则只有边缘滑动
        swipeBackLayout!!.setOnlyTrackingLeftEdge(false)
        //设置有效区域占全屏的最大范围
        swipeBackLayout!!.setSwipeBackThreshold(0.3f)
        //Activity启动和结束是否显示动画
        swipeBackLayout!!.setAnimationEnabled(false)
    }

    /**
     * Clears the translucent status flag, makes navigation translucent, and paints the status bar
     * fully transparent.
     */
    fun setTransparentStatusBar() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.statusBarColor = Color.TRANSPARENT
    }
}
