/*
 * Produces SpecialPricePresenter objects. Each get() constructs one with the no-argument
 * constructor and then has the stored members injector supply its dependencies.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new SpecialPricePresenter and hands it to its members injector.
 */
public final class SpecialPricePresenterFactory implements Factory<SpecialPricePresenter> {
    private final MembersInjector<SpecialPricePresenter> membersInjector;

    public SpecialPricePresenterFactory(MembersInjector<SpecialPricePresenter> membersInjector) {
        // Only effective with JVM assertions on; otherwise a null injector is kept and breaks
        // get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<SpecialPricePresenter> create(MembersInjector<SpecialPricePresenter> membersInjector) {
        return new SpecialPricePresenterFactory(membersInjector);
    }

    @Override
    public SpecialPricePresenter get() {
        // Every call creates a new presenter, so callers never share one.
        SpecialPricePresenter instance = new SpecialPricePresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
