/*
 * Injects a ShopReviewPresenter with values read from three providers held since construction.
 * Each injectMembers call reads all three providers once and passes each result to the matching
 * setter. One injector can fill many presenters, each resolved at its own call.
 */
package com.pelvatix.order.presenter;

import android.content.Context;

import com.pelvatix.order.service.OrderService;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the lifecycle, context and order service of a ShopReviewPresenter.
 */
public final class ShopReviewPresenterMembersInjector implements MembersInjector<ShopReviewPresenter> {
    /**
     * Providers are stored rather than the objects they yield, so resolution waits for injection.
     */
    private final Provider<LifecycleProvider<?>> lifecycleProvider;
    private final Provider<Context> context;
    private final Provider<OrderService> orderService;

    public ShopReviewPresenterMembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> context,
            Provider<OrderService> orderService) {
        // Runs only under enabled JVM assertions. Without them, a null provider is accepted and
        // fails with NullPointerException during injection.
        assert lifecycleProvider != null && context != null && orderService != null;
        this.lifecycleProvider = lifecycleProvider;
        this.context = context;
        this.orderService = orderService;
    }

    public static MembersInjector<ShopReviewPresenter> create(Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> context, Provider<OrderService> orderService) {
        return new ShopReviewPresenterMembersInjector(lifecycleProvider, context, orderService);
    }

    @Override
    public void injectMembers(ShopReviewPresenter instance) {
        // A null target throws before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fixed setter order: a setter that reads another injected field sees only those assigned
        // before it.
        instance.setLifecycleProvider(lifecycleProvider.get());
        instance.setContext(context.get());
        instance.setOrderService(orderService.get());
    }
}
