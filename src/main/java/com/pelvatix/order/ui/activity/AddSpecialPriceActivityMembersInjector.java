/*
 * Gives an AddSpecialPriceActivity its PriceRuleUpdatePresenter by assigning provider.get() to the
 * activity's mPresenter field; the static create() only wraps the provider, and each injectMembers
 * call asks the provider again.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.PriceRuleUpdatePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a AddSpecialPriceActivity from the provider.
 */
public final class AddSpecialPriceActivityMembersInjector implements MembersInjector<AddSpecialPriceActivity> {
    private final Provider<PriceRuleUpdatePresenter> provider;

    public AddSpecialPriceActivityMembersInjector(Provider<PriceRuleUpdatePresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<AddSpecialPriceActivity> create(Provider<PriceRuleUpdatePresenter> provider) {
        return new AddSpecialPriceActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(AddSpecialPriceActivity instance) {
        // A null activity is rejected with a NullPointerException before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = provider.get();
    }
}
