/*
 * create() only wraps the injector, and get() returns the presenter only after injectMembers
 * returns, so callers never hold one with dependencies unset.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new DataScopePresenter and hands it to its members injector.
 */
public final class DataScopePresenterFactory implements Factory<DataScopePresenter> {
    private final MembersInjector<DataScopePresenter> membersInjector;

    public DataScopePresenterFactory(MembersInjector<DataScopePresenter> membersInjector) {
        // This check runs only when assertions are enabled; otherwise a null injector is stored
        // and get() throws NullPointerException later.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<DataScopePresenter> create(MembersInjector<DataScopePresenter> membersInjector) {
        return new DataScopePresenterFactory(membersInjector);
    }

    @Override
    public DataScopePresenter get() {
        DataScopePresenter instance = new DataScopePresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
