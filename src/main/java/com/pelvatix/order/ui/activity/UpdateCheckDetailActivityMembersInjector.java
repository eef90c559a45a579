/*
 * Writes into a UpdateCheckDetailActivity's mPresenter the ShopReviewPresenter returned by the
 * provider given at construction. The create factory and the constructor are the only ways to set
 * that provider.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.ShopReviewPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a UpdateCheckDetailActivity from the provider.
 */
public final class UpdateCheckDetailActivityMembersInjector implements MembersInjector<UpdateCheckDetailActivity> {
    private final Provider<ShopReviewPresenter> provider;

    public UpdateCheckDetailActivityMembersInjector(Provider<ShopReviewPresenter> provider) {
        // Takes effect only with assertions enabled.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<UpdateCheckDetailActivity> create(Provider<ShopReviewPresenter> provider) {
        return new UpdateCheckDetailActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(UpdateCheckDetailActivity instance) {
        // Throws before touching the provider, so a null instance costs no presenter.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calling get() on each injection means any sharing comes from the provider's own binding.
        instance.mPresenter = provider.get();
    }
}
