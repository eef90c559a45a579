/*
 * Creates OrderServiceImpl objects for Dagger: get() calls the no-argument constructor, passes the
 * object to the stored members injector, then returns it.
 */
package com.pelvatix.order.service.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new OrderServiceImpl and hands it to its members injector.
 */
public final class OrderServiceImpl_Factory implements Factory<OrderServiceImpl> {
  private final MembersInjector<OrderServiceImpl> membersInjector;

  public OrderServiceImpl_Factory(MembersInjector<OrderServiceImpl> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public OrderServiceImpl get() {
    OrderServiceImpl instance = new OrderServiceImpl();
    // Injection comes before the return, so callers never receive an instance whose injected
    // members are still unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<OrderServiceImpl> create(MembersInjector<OrderServiceImpl> membersInjector) {
    return new OrderServiceImpl_Factory(membersInjector);
  }
}
