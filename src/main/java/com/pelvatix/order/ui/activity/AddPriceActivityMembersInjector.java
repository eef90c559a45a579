/*
 * Gives an AddPriceActivity its PriceListPresenter: injectMembers takes one presenter from the
 * stored Provider and writes it straight into mPresenter, so that field has to stay reachable from
 * this package.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.PriceListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a AddPriceActivity from the provider.
 */
public final class AddPriceActivityMembersInjector implements MembersInjector<AddPriceActivity> {
    private final Provider<PriceListPresenter> provider;

    public AddPriceActivityMembersInjector(Provider<PriceListPresenter> provider) {
        // With Java assertions enabled, a null provider fails at construction instead of at the
        // first injection.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<AddPriceActivity> create(Provider<PriceListPresenter> provider) {
        return new AddPriceActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(AddPriceActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = provider.get();
    }
}
