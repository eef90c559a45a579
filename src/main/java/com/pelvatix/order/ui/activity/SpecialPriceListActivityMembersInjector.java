/*
 * Supplies a SpecialPriceListActivity with a PriceRuleQueryPresenter by reading the stored
 * provider each time injectMembers runs. The constructor and create do nothing beyond keeping that
 * provider.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.PriceRuleQueryPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a SpecialPriceListActivity from the provider.
 */
public final class SpecialPriceListActivityMembersInjector implements MembersInjector<SpecialPriceListActivity> {
    private final Provider<PriceRuleQueryPresenter> provider;

    public SpecialPriceListActivityMembersInjector(Provider<PriceRuleQueryPresenter> provider) {
        // Evaluated only when the JVM has assertions enabled.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<SpecialPriceListActivity> create(Provider<PriceRuleQueryPresenter> provider) {
        return new SpecialPriceListActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(SpecialPriceListActivity instance) {
        // The null check comes first, so a null instance never causes a presenter to be fetched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The result depends on the provider's binding, since get() is called on every injection.
        instance.mPresenter = provider.get();
    }
}
