/*
 * Dagger module that hands the BaseApplication it was built with to the graph as its Context.
 */
package com.pelvatix.base.module

import android.content.Context
import com.pelvatix.base.common.BaseApplication
import dagger.Module
import dagger.Provides

/**
 * ModuleName: com.pelvatix.base.injection.module
 */
@Module
class ApplicationModule(private val context: BaseApplication) {

    @Provides
    fun provideAppContext(): Context = context
}
