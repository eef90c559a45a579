/*
 * Fills the presenter field of an UnDirectPriceFragment with a ShopRuleQueryPresenter. The static
 * create factory wraps a Provider, and each injectMembers call reads a fresh value from it into a
 * fragment that already exists.
 */
package com.pelvatix.order.ui.fragment;

import com.pelvatix.order.presenter.ShopRuleQueryPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UnDirectPriceFragmentInjector implements MembersInjector<UnDirectPriceFragment> {
    private final Provider<ShopRuleQueryPresenter> provider;

    public UnDirectPriceFragmentInjector(Provider<ShopRuleQueryPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<UnDirectPriceFragment> create(Provider<ShopRuleQueryPresenter> provider){
        return new UnDirectPriceFragmentInjector(provider);
    }

    @Override
    public void injectMembers(UnDirectPriceFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A null fragment throws NullPointerException before the provider is asked. Every call
        // asks the provider again, so sharing depends on how that provider is scoped.
        instance.presenter = provider.get();
    }
}
