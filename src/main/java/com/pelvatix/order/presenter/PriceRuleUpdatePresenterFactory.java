/*
 * Builds PriceRuleUpdatePresenter instances for Dagger. get() makes each one with the no-argument
 * constructor, so all its dependencies reach it only through the members injector.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new PriceRuleUpdatePresenter and hands it to its members injector.
 */
public final class PriceRuleUpdatePresenterFactory implements Factory<PriceRuleUpdatePresenter> {
    private final MembersInjector<PriceRuleUpdatePresenter> membersInjector;

    public PriceRuleUpdatePresenterFactory(MembersInjector<PriceRuleUpdatePresenter> membersInjector) {
        // Only effective with JVM assertions enabled; a null injector slips through otherwise and
        // breaks the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<PriceRuleUpdatePresenter> create(MembersInjector<PriceRuleUpdatePresenter> membersInjector) {
        return new PriceRuleUpdatePresenterFactory(membersInjector);
    }

    @Override
    public PriceRuleUpdatePresenter get() {
        // No caching: every get() returns a new presenter.
        PriceRuleUpdatePresenter instance = new PriceRuleUpdatePresenter();
        // The instance is fully injected before it leaves this method, and any exception from
        // injection propagates to the caller.
        membersInjector.injectMembers(instance);
        return instance;
    }
}
