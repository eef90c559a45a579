/*
 * create() only wraps the injector, and get() returns the presenter only after injectMembers
 * returns, so callers never hold one half-filled.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new LoginPresenter and hands it to its members injector.
 */
public final class LoginPresenterFactory implements Factory<LoginPresenter> {
    private final MembersInjector<LoginPresenter> membersInjector;

    public LoginPresenterFactory(MembersInjector<LoginPresenter> membersInjector) {
        // This check runs only when assertions are enabled; otherwise a null injector is stored
        // and get() throws NullPointerException later.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<LoginPresenter> create(MembersInjector<LoginPresenter> membersInjector) {
        return new LoginPresenterFactory(membersInjector);
    }

    @Override
    public LoginPresenter get() {
        LoginPresenter instance = new LoginPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
