/*
 * Supplies ShopBasicFeePresenter objects. get() constructs one with the no-argument constructor
 * and has the stored members injector fill it before handing it out.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new ShopBasicFeePresenter and hands it to its members injector.
 */
public final class ShopBasicFeePresenterFactory implements Factory<ShopBasicFeePresenter> {
    private final MembersInjector<ShopBasicFeePresenter> membersInjector;

    public ShopBasicFeePresenterFactory(MembersInjector<ShopBasicFeePresenter> membersInjector) {
        // Enforced only under JVM assertions; otherwise a null injector is stored and fails in
        // get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<ShopBasicFeePresenter> create(MembersInjector<ShopBasicFeePresenter> membersInjector) {
        return new ShopBasicFeePresenterFactory(membersInjector);
    }

    @Override
    public ShopBasicFeePresenter get() {
        // Each call makes a new object, so two get() calls never return the same presenter.
        ShopBasicFeePresenter instance = new ShopBasicFeePresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
