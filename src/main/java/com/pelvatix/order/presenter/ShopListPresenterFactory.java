/*
 * Makes ShopListPresenter instances: each get() uses the no-argument constructor and then runs the
 * stored members injector on the new object.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new ShopListPresenter and hands it to its members injector.
 */
public final class ShopListPresenterFactory implements Factory<ShopListPresenter> {
    private final MembersInjector<ShopListPresenter> membersInjector;

    public ShopListPresenterFactory(MembersInjector<ShopListPresenter> membersInjector) {
        // Only checked when JVM assertions are on; a null injector otherwise fails at get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<ShopListPresenter> create(MembersInjector<ShopListPresenter> membersInjector) {
        return new ShopListPresenterFactory(membersInjector);
    }

    @Override
    public ShopListPresenter get() {
        // There is no caching, so every call yields a distinct presenter.
        ShopListPresenter instance = new ShopListPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
