/*
 * Fills the presenter field of a CheckFragment with a ShopListRefreshPresenter. The static create
 * factory wraps a Provider, and each injectMembers call reads a value from that Provider into an
 * existing fragment.
 */
package com.pelvatix.order.ui.fragment;

import com.pelvatix.order.presenter.ShopListRefreshPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CheckFragmentInjector implements MembersInjector<CheckFragment> {
    private final Provider<ShopListRefreshPresenter> provider;

    public CheckFragmentInjector(Provider<ShopListRefreshPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<CheckFragment> create(Provider<ShopListRefreshPresenter> provider){
        return new CheckFragmentInjector(provider);
    }

    @Override
    public void injectMembers(CheckFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A null fragment is rejected before the provider is asked. Every call asks the provider
        // again, so whether two fragments share one presenter depends on how that provider is
        // scoped.
        instance.presenter = provider.get();
    }
}
