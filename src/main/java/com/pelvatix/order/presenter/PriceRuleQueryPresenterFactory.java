/*
 * Supplies PriceRuleQueryPresenter objects. Each get() constructs one with the no-argument
 * constructor and runs the stored members injector on it before returning it.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new PriceRuleQueryPresenter and hands it to its members injector.
 */
public final class PriceRuleQueryPresenterFactory implements Factory<PriceRuleQueryPresenter> {
    private final MembersInjector<PriceRuleQueryPresenter> membersInjector;

    public PriceRuleQueryPresenterFactory(MembersInjector<PriceRuleQueryPresenter> membersInjector) {
        // This is only enforced when JVM assertions are on; otherwise a null injector is accepted
        // and get() fails with NullPointerException.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<PriceRuleQueryPresenter> create(MembersInjector<PriceRuleQueryPresenter> membersInjector) {
        return new PriceRuleQueryPresenterFactory(membersInjector);
    }

    @Override
    public PriceRuleQueryPresenter get() {
        // A fresh presenter is created per call, so callers never share one through this factory.
        PriceRuleQueryPresenter instance = new PriceRuleQueryPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
