/*
 * Fills the presenter field of a DirectPriceFragment with a CenterShopPresenter. The static create
 * factory wraps a Provider, and each injectMembers call reads a value from that Provider into a
 * fragment that already exists.
 */
package com.pelvatix.order.ui.fragment;

import com.pelvatix.order.presenter.CenterShopPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DirectPriceFragmentInjector implements MembersInjector<DirectPriceFragment> {
    private final Provider<CenterShopPresenter> provider;

    public DirectPriceFragmentInjector(Provider<CenterShopPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<DirectPriceFragment> create(Provider<CenterShopPresenter> provider) {
        return new DirectPriceFragmentInjector(provider);
    }

    @Override
    public void injectMembers(DirectPriceFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A null fragment throws before the provider is asked. Every call asks the provider again,
        // so whether instances are shared depends on how that provider is scoped.
        instance.presenter = provider.get();
    }
}
