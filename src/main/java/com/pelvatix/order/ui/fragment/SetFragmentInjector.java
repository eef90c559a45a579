/*
 * Fills the presenter field of a SetFragment with a VersionPresenter. The static create factory
 * wraps a Provider, and each injectMembers call copies a value from that Provider into an existing
 * fragment.
 */
package com.pelvatix.order.ui.fragment;

import com.pelvatix.order.presenter.VersionPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SetFragmentInjector implements MembersInjector<SetFragment> {
    private final Provider<VersionPresenter> provider;

    public SetFragmentInjector(Provider<VersionPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<SetFragment> create(Provider<VersionPresenter> provider){
        return new SetFragmentInjector(provider);
    }

    @Override
    public void injectMembers(SetFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A null fragment throws before the provider is used. Every call asks the provider again,
        // so whether instances are shared depends on its scope.
        instance.presenter = provider.get();
    }
}
