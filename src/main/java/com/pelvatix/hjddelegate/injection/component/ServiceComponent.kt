/*
 * Declares the splash screen's injector. Dagger builds it from an ActivityComponent, which
 * supplies the presenter's context and lifecycle provider.
 */
package com.pelvatix.hjddelegate.injection.component

import com.pelvatix.base.injection.component.ActivityComponent
import com.pelvatix.hjddelegate.injection.module.ServiceModule
import com.pelvatix.hjddelegate.ui.activity.SplashActivity
import dagger.Component

/**
 * Injects the splash screen.
 */
@Component(dependencies = [ActivityComponent::class], modules = [ServiceModule::class])
interface ServiceComponent {

    fun inject(activity: SplashActivity)
}
