package com.pelvatix.base.module

import com.trello.rxlifecycle2.LifecycleProvider
import dagger.Module

/**
 * ModuleName: com.pelvatix.base.injection.module
 */
@Module
class LifecycleModule(val lifecycleProvider: LifecycleProvider<*>)
