/*
 * Declares a Dagger component that depends on an ActivityComponent, installs ServiceModule and
 * injects PrivacyProtectDialogActivity. DaggerAppComponent implements it.
 */
package com.pelvatix.hjddelegate.injection.component

import com.pelvatix.base.injection.component.ActivityComponent
import com.pelvatix.hjddelegate.injection.module.ServiceModule
import com.pelvatix.hjddelegate.ui.activity.PrivacyProtectDialogActivity
import dagger.Component

/**
 * Injects the app shell's dialog screens.
 */
@Component(dependencies = [ActivityComponent::class], modules = [ServiceModule::class])
interface AppComponent {

    fun inject(activity: PrivacyProtectDialogActivity)
}
