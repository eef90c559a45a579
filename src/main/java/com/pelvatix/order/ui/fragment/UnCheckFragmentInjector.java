/*
 * Fills the presenter field of an UnCheckFragment with a ShopListRefreshPresenter. The static
 * create factory wraps a Provider, and each injectMembers call reads a value from that Provider
 * into a fragment that already exists.
 */
package com.pelvatix.order.ui.fragment;

import com.pelvatix.order.presenter.ShopListRefreshPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UnCheckFragmentInjector implements MembersInjector<UnCheckFragment> {
    private final Provider<ShopListRefreshPresenter> provider;

    public UnCheckFragmentInjector(Provider<ShopListRefreshPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<UnCheckFragment> create(Provider<ShopListRefreshPresenter> provider){
        return new UnCheckFragmentInjector(provider);
    }

    @Override
    public void injectMembers(UnCheckFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A null fragment throws before the provider is asked. Every call asks the provider again,
        // so whether this fragment shares a presenter with CheckFragment depends on the provider's
        // scope.
        instance.presenter = provider.get();
    }
}
