/*
 * Each injectMembers call asks all three providers again, so whether presenters share a lifecycle,
 * context or service is decided by the providers, not here. The matching factory calls this right
 * after construction.
 */
package com.pelvatix.order.presenter;

import android.content.Context;

import com.pelvatix.order.service.OrderService;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the lifecycle, context and order service of a OwnerOrgPresenter.
 */
public final class OwnerOrgPresenterMembersInjector implements MembersInjector<OwnerOrgPresenter> {
    private final Provider<LifecycleProvider<?>> lifecycleProvider;
    private final Provider<Context> context;
    private final Provider<OrderService> orderService;

    public OwnerOrgPresenterMembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> context,
            Provider<OrderService> orderService) {
        // This is checked only with assertions on; otherwise a null provider surfaces as a
        // NullPointerException on the first injectMembers.
        assert lifecycleProvider != null && context != null && orderService != null;
        this.lifecycleProvider = lifecycleProvider;
        this.context = context;
        this.orderService = orderService;
    }

    public static MembersInjector<OwnerOrgPresenter> create(Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> context, Provider<OrderService> orderService) {
        return new OwnerOrgPresenterMembersInjector(lifecycleProvider, context, orderService);
    }

    @Override
    public void injectMembers(OwnerOrgPresenter instance) {
        // A null instance fails before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The order is lifecycle, context, then service. If a provider throws, the setters before
        // it have already run on the instance.
        instance.setLifecycleProvider(lifecycleProvider.get());
        instance.setContext(context.get());
        instance.setOrderService(orderService.get());
    }
}
