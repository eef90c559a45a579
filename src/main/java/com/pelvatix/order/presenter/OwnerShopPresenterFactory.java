/*
 * create() only wraps the injector, and get() returns the presenter only after injectMembers
 * returns, so callers never hold one with dependencies unset.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new OwnerShopPresenter and hands it to its members injector.
 */
public final class OwnerShopPresenterFactory implements Factory<OwnerShopPresenter> {
    private final MembersInjector<OwnerShopPresenter> membersInjector;

    public OwnerShopPresenterFactory(MembersInjector<OwnerShopPresenter> membersInjector) {
        // This check runs only when assertions are enabled; otherwise a null injector is stored
        // and get() throws NullPointerException later.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<OwnerShopPresenter> create(MembersInjector<OwnerShopPresenter> membersInjector) {
        return new OwnerShopPresenterFactory(membersInjector);
    }

    @Override
    public OwnerShopPresenter get() {
        OwnerShopPresenter instance = new OwnerShopPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
