package com.pelvatix.order.data.respository;

import dagger.internal.Factory;

/**
 * Dagger factory of {@link OrderRepository}: a new repository on each get().
 */
public final class OrderRepository_Factory implements Factory<OrderRepository> {
  /**
   * Holds no state, so one shared factory serves all callers; only the repositories are new.
   */
  private static final OrderRepository_Factory INSTANCE = new OrderRepository_Factory();

  @Override
  public OrderRepository get() {
    return new OrderRepository();
  }

  public static Factory<OrderRepository> create() {
    // Returns the same factory on every call.
    return INSTANCE;
  }
}
