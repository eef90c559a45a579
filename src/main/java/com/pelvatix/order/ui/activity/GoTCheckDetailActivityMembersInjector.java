/*
 * Injects a ShopReviewPresenter into GoTCheckDetailActivity.mPresenter, the same presenter type
 * CheckDetailActivityMembersInjector supplies; the two classes differ only in the activity they
 * target.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.ShopReviewPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a GoTCheckDetailActivity from the provider.
 */
public final class GoTCheckDetailActivityMembersInjector implements MembersInjector<GoTCheckDetailActivity> {
    private final Provider<ShopReviewPresenter> provider;

    public GoTCheckDetailActivityMembersInjector(Provider<ShopReviewPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<GoTCheckDetailActivity> create(Provider<ShopReviewPresenter> provider) {
        return new GoTCheckDetailActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(GoTCheckDetailActivity instance) {
        // Rejects null before calling the provider, rather than failing later at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = provider.get();
    }
}
