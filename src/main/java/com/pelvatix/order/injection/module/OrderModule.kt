package com.pelvatix.order.injection.module

/**
 * The same module under the package that some screens import.
 */
typealias OrderModule = com.pelvatix.order.di.module.OrderModule
