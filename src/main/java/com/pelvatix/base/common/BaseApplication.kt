/*
 * Application entry point that sets up shared state when the process starts: it publishes itself
 * as the global Context, records the app version, starts routing and swipe-back support, then
 * builds the Dagger graph.
 */
package com.pelvatix.base.common

import android.content.Context
import android.support.multidex.MultiDexApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.injection.AppComponent
import com.pelvatix.base.injection.component.DaggerAppComponent
import com.pelvatix.base.module.ApplicationModule
import com.pelvatix.base.widgets.swipebacklayout.SwipeBackHelper
import com.kotlin.base.util.DeviceInfoHelper
import com.kotlin.base.util.PreferenceStore
import kotlin.properties.Delegates

/**
 * ModuleName: com.pelvatix.base.common
 */
open class BaseApplication : MultiDexApplication() {

    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        // Set first, so code that reads the companion context during the later steps finds it
        // already assigned.
        context = this
        // Stored before any request is made, since the network interceptor sends this value as its
        // version header.
        PreferenceStore.putString("version", DeviceInfoHelper.getVersionName(this))
        initRouter()
        SwipeBackHelper.registerSwipeBackViews(this, emptyList())
        initAppInjection()
    }

    private fun initRouter() {
        ARouter.init(this)
    }


    private fun initAppInjection() {
        appComponent = DaggerAppComponent.builder().applicationModule(ApplicationModule(this)).build()
    }

    companion object {
        var context: Context by Delegates.notNull()
        fun getInstance(): BaseApplication? = context as? BaseApplication
    }
}
