/*
 * create() only wraps the injector, and get() returns the presenter only after injectMembers
 * returns, so callers never hold one half-filled.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new MainPresenter and hands it to its members injector.
 */
public final class MainPresenterFactory implements Factory<MainPresenter> {
    private final MembersInjector<MainPresenter> membersInjector;

    public MainPresenterFactory(MembersInjector<MainPresenter> membersInjector) {
        // This check runs only with assertions enabled; otherwise a null injector is stored and
        // get() throws NullPointerException later.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<MainPresenter> create(MembersInjector<MainPresenter> membersInjector) {
        return new MainPresenterFactory(membersInjector);
    }

    @Override
    public MainPresenter get() {
        MainPresenter instance = new MainPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
