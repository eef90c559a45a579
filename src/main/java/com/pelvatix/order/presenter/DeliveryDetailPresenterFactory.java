/*
 * create() only wraps the injector, and get() returns the new presenter only after injectMembers
 * has returned, so callers never hold one with its dependencies unset.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new DeliveryDetailPresenter and hands it to its members injector.
 */
public final class DeliveryDetailPresenterFactory implements Factory<DeliveryDetailPresenter> {
    private final MembersInjector<DeliveryDetailPresenter> membersInjector;

    public DeliveryDetailPresenterFactory(MembersInjector<DeliveryDetailPresenter> membersInjector) {
        // This check runs only when assertions are enabled; otherwise a null injector is stored
        // and get() throws NullPointerException later.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<DeliveryDetailPresenter> create(MembersInjector<DeliveryDetailPresenter> membersInjector) {
        return new DeliveryDetailPresenterFactory(membersInjector);
    }

    @Override
    public DeliveryDetailPresenter get() {
        DeliveryDetailPresenter instance = new DeliveryDetailPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
