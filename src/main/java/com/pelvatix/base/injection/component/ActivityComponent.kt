package com.pelvatix.base.injection.component

import com.pelvatix.base.injection.AppComponent
import com.pelvatix.base.injection.ContextLifecycleComponent
import com.pelvatix.base.module.ActivityModule
import com.pelvatix.base.module.LifecycleModule
import dagger.Component

/**
 * class: Activity Component
 *
 * Hands the screen's context and lifecycle to the components that inject its presenter.
 */
@Component(dependencies = [AppComponent::class], modules = [ActivityModule::class, LifecycleModule::class])
interface ActivityComponent : ContextLifecycleComponent
