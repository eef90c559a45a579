/*
 * Supplies VersionPresenter objects. get() builds each one with the no-argument constructor and
 * completes it through the stored members injector.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new VersionPresenter and hands it to its members injector.
 */
public final class VersionPresenterFactory implements Factory<VersionPresenter> {
    private final MembersInjector<VersionPresenter> membersInjector;

    public VersionPresenterFactory(MembersInjector<VersionPresenter> membersInjector) {
        // Enforced only with JVM assertions enabled; otherwise a null injector is stored and get()
        // fails.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<VersionPresenter> create(MembersInjector<VersionPresenter> membersInjector) {
        return new VersionPresenterFactory(membersInjector);
    }

    @Override
    public VersionPresenter get() {
        // Each call returns a separate new presenter, since nothing is cached.
        VersionPresenter instance = new VersionPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
