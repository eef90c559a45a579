/*
 * Produces ShopReviewPresenter objects. get() constructs each one with the no-argument constructor
 * and fills it via the stored members injector before returning it.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new ShopReviewPresenter and hands it to its members injector.
 */
public final class ShopReviewPresenterFactory implements Factory<ShopReviewPresenter> {
    private final MembersInjector<ShopReviewPresenter> membersInjector;

    public ShopReviewPresenterFactory(MembersInjector<ShopReviewPresenter> membersInjector) {
        // Checked only when JVM assertions are on; otherwise a null injector is stored and get()
        // throws NullPointerException.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<ShopReviewPresenter> create(MembersInjector<ShopReviewPresenter> membersInjector) {
        return new ShopReviewPresenterFactory(membersInjector);
    }

    @Override
    public ShopReviewPresenter get() {
        // A new presenter is created on every call, so none is reused.
        ShopReviewPresenter instance = new ShopReviewPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
