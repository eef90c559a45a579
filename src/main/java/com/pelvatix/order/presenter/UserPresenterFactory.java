/*
 * Creates UserPresenter instances. get() uses the no-argument constructor and then applies the
 * stored members injector before returning.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new UserPresenter and hands it to its members injector.
 */
public final class UserPresenterFactory implements Factory<UserPresenter> {
    private final MembersInjector<UserPresenter> membersInjector;

    public UserPresenterFactory(MembersInjector<UserPresenter> membersInjector) {
        // Checked only when JVM assertions are on; otherwise a null injector fails at get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<UserPresenter> create(MembersInjector<UserPresenter> membersInjector) {
        return new UserPresenterFactory(membersInjector);
    }

    @Override
    public UserPresenter get() {
        // A new presenter is made on each call, and none is cached.
        UserPresenter instance = new UserPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
