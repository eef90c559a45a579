/*
 * Supplies ShopListRefreshPresenter objects. get() builds each one with the no-argument
 * constructor and completes it through the stored members injector before returning it.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new ShopListRefreshPresenter and hands it to its members injector.
 */
public final class ShopListRefreshPresenterFactory implements Factory<ShopListRefreshPresenter> {
    private final MembersInjector<ShopListRefreshPresenter> membersInjector;

    public ShopListRefreshPresenterFactory(MembersInjector<ShopListRefreshPresenter> membersInjector) {
        // Effective only under enabled JVM assertions. Without them, a null injector is stored and
        // get() fails with NullPointerException.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<ShopListRefreshPresenter> create(MembersInjector<ShopListRefreshPresenter> membersInjector) {
        return new ShopListRefreshPresenterFactory(membersInjector);
    }

    @Override
    public ShopListRefreshPresenter get() {
        // A new instance is made per call, so nothing is shared between callers.
        ShopListRefreshPresenter instance = new ShopListRefreshPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
