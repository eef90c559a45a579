/*
 * Contract for components that supply a Context and an RxLifecycle provider for binding streams.
 */
package com.pelvatix.base.injection

import android.content.Context
import com.trello.rxlifecycle2.LifecycleProvider

/**
 * ModuleName: com.pelvatix.base.injection.component
 */
interface ContextLifecycleComponent {

    fun context(): Context

    fun lifecycleProvider(): LifecycleProvider<*>
}
