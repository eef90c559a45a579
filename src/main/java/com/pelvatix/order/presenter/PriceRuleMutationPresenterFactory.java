/*
 * Makes PriceRuleMutationPresenter objects on demand. get() builds each one with the no-argument
 * constructor, and the stored members injector then supplies its dependencies.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new PriceRuleMutationPresenter and hands it to its members injector.
 */
public final class PriceRuleMutationPresenterFactory implements Factory<PriceRuleMutationPresenter> {
    private final MembersInjector<PriceRuleMutationPresenter> membersInjector;

    public PriceRuleMutationPresenterFactory(MembersInjector<PriceRuleMutationPresenter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<PriceRuleMutationPresenter> create(MembersInjector<PriceRuleMutationPresenter> membersInjector) {
        return new PriceRuleMutationPresenterFactory(membersInjector);
    }

    @Override
    public PriceRuleMutationPresenter get() {
        // Every call makes a new presenter and nothing is cached, so two get() calls return two
        // distinct objects.
        PriceRuleMutationPresenter instance = new PriceRuleMutationPresenter();
        // Injection runs before the return, so a caller never gets an instance that skipped it. If
        // injection throws, the new object is dropped and the exception propagates.
        membersInjector.injectMembers(instance);
        return instance;
    }
}
