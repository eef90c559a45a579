/*
 * Sets the mPresenter of each UpdateUnDirectPriceActivity it is handed to a
 * PriceRuleMutationPresenter drawn from the provider kept since construction. The create factory
 * only forwards to the constructor.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.PriceRuleMutationPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a UpdateUnDirectPriceActivity from the provider.
 */
public final class UpdateUnDirectPriceActivityMembersInjector implements MembersInjector<UpdateUnDirectPriceActivity> {
    private final Provider<PriceRuleMutationPresenter> provider;

    public UpdateUnDirectPriceActivityMembersInjector(Provider<PriceRuleMutationPresenter> provider) {
        // Only evaluated when assertions are enabled at run time.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<UpdateUnDirectPriceActivity> create(Provider<PriceRuleMutationPresenter> provider) {
        return new UpdateUnDirectPriceActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(UpdateUnDirectPriceActivity instance) {
        // The null check comes before the provider is used, so no presenter is created for a null
        // target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether activities share one presenter depends on how the provider was bound, because
        // get() runs on every injection.
        instance.mPresenter = provider.get();
    }
}
