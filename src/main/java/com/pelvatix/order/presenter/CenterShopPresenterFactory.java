/*
 * create() just wraps the injector, and get() hands back the presenter only once injectMembers has
 * returned, so callers never hold one with its dependencies unset.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new CenterShopPresenter and hands it to its members injector.
 */
public final class CenterShopPresenterFactory implements Factory<CenterShopPresenter> {
    private final MembersInjector<CenterShopPresenter> membersInjector;

    public CenterShopPresenterFactory(MembersInjector<CenterShopPresenter> membersInjector) {
        // This check runs only when assertions are enabled; otherwise a null injector is stored
        // and get() throws NullPointerException later.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<CenterShopPresenter> create(MembersInjector<CenterShopPresenter> membersInjector) {
        return new CenterShopPresenterFactory(membersInjector);
    }

    @Override
    public CenterShopPresenter get() {
        CenterShopPresenter instance = new CenterShopPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
