/*
 * create() only wraps the injector, and get() returns the presenter only after injectMembers
 * returns, so callers never hold one with dependencies unset.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new OwnerOrgPresenter and hands it to its members injector.
 */
public final class OwnerOrgPresenterFactory implements Factory<OwnerOrgPresenter> {
    private final MembersInjector<OwnerOrgPresenter> membersInjector;

    public OwnerOrgPresenterFactory(MembersInjector<OwnerOrgPresenter> membersInjector) {
        // This check runs only when assertions are enabled; otherwise a null injector is stored
        // and get() throws NullPointerException later.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<OwnerOrgPresenter> create(MembersInjector<OwnerOrgPresenter> membersInjector) {
        return new OwnerOrgPresenterFactory(membersInjector);
    }

    @Override
    public OwnerOrgPresenter get() {
        OwnerOrgPresenter instance = new OwnerOrgPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
