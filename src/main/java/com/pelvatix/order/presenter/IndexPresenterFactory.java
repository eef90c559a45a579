/*
 * create() only wraps the injector, and get() returns the presenter only after injectMembers
 * returns, so callers never hold one half-filled.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new IndexPresenter and hands it to its members injector.
 */
public final class IndexPresenterFactory implements Factory<IndexPresenter> {
    private final MembersInjector<IndexPresenter> membersInjector;

    public IndexPresenterFactory(MembersInjector<IndexPresenter> membersInjector) {
        // This check runs only when assertions are enabled; otherwise a null injector is stored
        // and get() throws NullPointerException later.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<IndexPresenter> create(MembersInjector<IndexPresenter> membersInjector) {
        return new IndexPresenterFactory(membersInjector);
    }

    @Override
    public IndexPresenter get() {
        IndexPresenter instance = new IndexPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
