/*
 * Injects a ShopReviewPresenter into CheckDetailActivity.mPresenter;
 * GoTCheckDetailActivityMembersInjector does the same for another screen with the same Provider
 * type.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.ShopReviewPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a CheckDetailActivity from the provider.
 */
public final class CheckDetailActivityMembersInjector implements MembersInjector<CheckDetailActivity> {
    private final Provider<ShopReviewPresenter> provider;

    public CheckDetailActivityMembersInjector(Provider<ShopReviewPresenter> provider) {
        // Under enabled assertions a null provider is caught here; otherwise the first
        // injectMembers call throws when it calls get().
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<CheckDetailActivity> create(Provider<ShopReviewPresenter> provider) {
        return new CheckDetailActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(CheckDetailActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = provider.get();
    }
}
