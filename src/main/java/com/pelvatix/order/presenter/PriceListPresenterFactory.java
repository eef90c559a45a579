/*
 * create() only wraps the injector, and get() returns the presenter only after injectMembers
 * returns, so callers never hold one with dependencies unset.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new PriceListPresenter and hands it to its members injector.
 */
public final class PriceListPresenterFactory implements Factory<PriceListPresenter> {
    private final MembersInjector<PriceListPresenter> membersInjector;

    public PriceListPresenterFactory(MembersInjector<PriceListPresenter> membersInjector) {
        // This check runs only when assertions are enabled; otherwise a null injector is stored
        // and get() throws NullPointerException later.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<PriceListPresenter> create(MembersInjector<PriceListPresenter> membersInjector) {
        return new PriceListPresenterFactory(membersInjector);
    }

    @Override
    public PriceListPresenter get() {
        PriceListPresenter instance = new PriceListPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
