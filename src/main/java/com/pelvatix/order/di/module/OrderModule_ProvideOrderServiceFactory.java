/*
 * Supplies OrderService by pulling an OrderServiceImpl from its provider on each get() and passing
 * it through OrderModule.provideOrderService. Whether callers share one instance depends only on
 * the provider handed in.
 */
package com.pelvatix.order.di.module;

import com.pelvatix.order.service.OrderService;
import com.pelvatix.order.service.impl.OrderServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory of {@link OrderModule#provideOrderService}.
 */
public final class OrderModule_ProvideOrderServiceFactory implements Factory<OrderService> {
  private final OrderModule module;

  private final Provider<OrderServiceImpl> serviceProvider;

  public OrderModule_ProvideOrderServiceFactory(OrderModule module, Provider<OrderServiceImpl> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public OrderService get() {
    // A null returned by the module becomes a NullPointerException here instead of reaching
    // whoever asked for the service.
    return Preconditions.checkNotNull(
        module.provideOrderService(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Unlike OrderRepository_Factory, each create() call makes a new factory, because this one holds
   * a module and a provider.
   */
  public static Factory<OrderService> create(OrderModule module, Provider<OrderServiceImpl> serviceProvider) {
    return new OrderModule_ProvideOrderServiceFactory(module, serviceProvider);
  }
}
