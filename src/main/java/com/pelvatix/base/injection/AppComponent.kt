/*
 * Dagger component built from ApplicationModule that exposes the application Context to code
 * outside the injection graph.
 */
package com.pelvatix.base.injection

import android.content.Context
import com.pelvatix.base.module.ApplicationModule
import dagger.Component

/**
 * class: App Context Component
 *
 * ModuleName: com.pelvatix.base.injection.component
 */
@Component(modules = [ApplicationModule::class])
interface AppComponent {

    fun getContext(): Context
}
