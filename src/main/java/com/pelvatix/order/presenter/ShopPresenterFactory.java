/*
 * Creates ShopPresenter instances. Each get() uses the no-argument constructor and then applies
 * the stored members injector.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new ShopPresenter and hands it to its members injector.
 */
public final class ShopPresenterFactory implements Factory<ShopPresenter> {
    private final MembersInjector<ShopPresenter> membersInjector;

    public ShopPresenterFactory(MembersInjector<ShopPresenter> membersInjector) {
        // Only enforced when JVM assertions are enabled; a null injector otherwise fails at get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<ShopPresenter> create(MembersInjector<ShopPresenter> membersInjector) {
        return new ShopPresenterFactory(membersInjector);
    }

    @Override
    public ShopPresenter get() {
        // Every call returns a new presenter, not a cached one.
        ShopPresenter instance = new ShopPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
