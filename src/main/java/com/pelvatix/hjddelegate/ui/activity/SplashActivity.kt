/*
 * Splash screen that routes by login state as soon as a queued message is handled. onCreate styles
 * the status bar, turns off swipe-back and posts a zero-delay message to SplashHandler. The
 * handler opens the home or login route, may open the privacy dialog route, and then finishes the
 * activity. A permission result queues the same message again. The presenter is injected through
 * Dagger and given this activity as its view.
 */
package com.pelvatix.hjddelegate.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.githang.statusbar.StatusBarCompat
import com.pelvatix.base.ui.activity.BaseMvpWithToastActivity
import com.pelvatix.hjddelegate.R
import com.pelvatix.hjddelegate.injection.component.DaggerServiceComponent
import com.pelvatix.hjddelegate.injection.module.ServiceModule
import com.pelvatix.hjddelegate.presenter.CheckVersionPresenter
import com.pelvatix.hjddelegate.presenter.view.CheckVersionView
import com.kotlin.base.util.LoginHelper
import com.kotlin.base.util.PreferenceStore
import com.sytarex.util.DeviceUtil
import util.log.Logger
import java.util.Arrays

class SplashActivity : BaseMvpWithToastActivity<CheckVersionPresenter>(), CheckVersionView {
   /**
    * Builds the Dagger component from the inherited activity component and a new ServiceModule,
    * injects mPresenter, then gives this activity to it as the view. setView has to come after
    * inject, because inject is what sets mPresenter.
    */
   override fun initInject() {
       DaggerServiceComponent
               .builder()
               .activityComponent(activityComponent)
               .serviceModule(ServiceModule())
               .build()
               .inject(this)

       mPresenter.setView(this)
   }



    companion object {


        /**
         * The message what that SplashHandler acts on; any other what is ignored.
         */
        private val MSG_NAV_LOGIN = 1002

        /**
         * Zero milliseconds, but the message still goes through the looper queue, so navigation
         * runs after onCreate returns rather than inside it.
         */
        private val DELAY_POST = 0L
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        initStatusBar()

        // Swipe-back is turned off so a gesture cannot dismiss the splash before routing.
        swipeBackHelper?.setSwipeBackEnable(false)
        initScreenMetrics()

        scheduleNavigation()

    }

    private fun initScreenMetrics() {
        // Reads the default display metrics into a local object; any exception is printed and
        // startup continues.
        try {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Request code 1001 only adds a log line; navigation below is scheduled for every request
        // code.
        if (requestCode == 1001) {
            Logger.log("onRequestPermissionsResult(): permissions = " + Arrays.toString(permissions) + ", grantResults = " + Arrays.toString(grantResults))
        }
        // Each call queues one more navigation message.
        scheduleNavigation()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun scheduleNavigation() {
        sendDelayedNavigation()
    }

    private fun sendDelayedNavigation() {
        mHandler.sendEmptyMessageDelayed(MSG_NAV_LOGIN, DELAY_POST)
    }

    /**
     * Makes the status bar translucent with light styling, and on Lollipop and later fully
     * transparent with the layout extended under it. Any exception is printed and the bar stays as
     * it was.
     */
    fun initStatusBar() {
        try {
            StatusBarCompat.setTranslucent(window, true)
            StatusBarCompat.setLightStatusBar(window, true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Translucent status bar
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Clearing the translucent flag while drawing system bar backgrounds lets
                // statusBarColor take effect, here transparent.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = Color.TRANSPARENT
                // LAYOUT_STABLE with LAYOUT_FULLSCREEN lays content out behind the status bar
                // while keeping the bar visible.
                window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_VISIBLE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Created on first use in onCreate; the no-argument Handler binds to that thread's looper, the
     * main one.
     */
    private val mHandler by lazy { SplashHandler(this) }


    inner class SplashHandler(context: SplashActivity) : Handler() {


        override fun handleMessage(msg: Message?) {
            if (msg?.what == MSG_NAV_LOGIN) {
                if (LoginHelper.isLoggedIn) {
                    ARouter.getInstance().build("/hualalapay_order/home").navigation()

                } else {
                    if (DeviceUtil.isNetworkAvailable(this@SplashActivity)) {
                        val is3G = DeviceUtil.is3gConnected(this@SplashActivity)
                        // The source extra is added only on a 3G connection with a usable SIM; no
                        // network, or any other connection, opens login without it.
                        if (is3G && DeviceUtil.isSimAvailable(this@SplashActivity)) {
                            ARouter.getInstance().build("/hualalapay_order/login").withString("source", "SplashActivity").navigation()

                        } else {
                            ARouter.getInstance().build("/hualalapay_order/login").navigation()

                        }
                    } else {

                        ARouter.getInstance().build("/hualalapay_order/login").navigation()
                    }

                    //显示政策信息
                    val isShowPrivacy = PreferenceStore.Instance.getBoolean("is_show_privacy")
                    // The privacy dialog route opens on top of login while the stored flag reads
                    // false.
                    if (!isShowPrivacy) {
                        ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                    }
                }
                // The next screen is open, so back from it leaves the app instead of showing the splash.
                finish()
            }
        }
    }

}
