/*
 * Sets the OrderRepository of an OrderServiceImpl through its setRepository method, taking the
 * repository from the stored Provider on every injectMembers call; a factory such as
 * OrderServiceImpl_Factory can run it right after construction.
 */
package com.pelvatix.order.service.impl;

import com.pelvatix.order.data.respository.OrderRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the repository of an OrderServiceImpl.
 */
public final class OrderServiceImpl_MembersInjector implements MembersInjector<OrderServiceImpl> {
  private final Provider<OrderRepository> repositoryProvider;

  public OrderServiceImpl_MembersInjector(Provider<OrderRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<OrderServiceImpl> create(Provider<OrderRepository> repositoryProvider) {
    return new OrderServiceImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(OrderServiceImpl instance) {
    // A null instance fails here, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setRepository(repositoryProvider.get());
  }
}
