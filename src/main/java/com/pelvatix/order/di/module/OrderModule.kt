package com.pelvatix.order.di.module

import com.pelvatix.order.service.OrderService
import com.pelvatix.order.service.impl.OrderServiceImpl
import dagger.Module
import dagger.Provides

/**
 * Binds OrderService to its implementation for every order presenter.
 */
@Module
class OrderModule {

    /**
     * Unscoped: each injection gets whatever instance OrderServiceImpl's provider yields.
     */
    @Provides
    fun provideOrderService(service: OrderServiceImpl): OrderService = service
}
