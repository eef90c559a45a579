/*
 * Fills ReferralCodeActivity.mPresenter with a UserPresenter taken from the stored Provider; the
 * activity calls getLoginUser on it in onCreate, so the field must be set before then.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.UserPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a ReferralCodeActivity from the provider.
 */
public final class ReferralCodeActivityMembersInjector implements MembersInjector<ReferralCodeActivity> {
    private final Provider<UserPresenter> provider;

    public ReferralCodeActivityMembersInjector(Provider<UserPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<ReferralCodeActivity> create(Provider<UserPresenter> provider) {
        return new ReferralCodeActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(ReferralCodeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field is written directly rather than through a setter, so it has to stay
        // non-private.
        instance.mPresenter = provider.get();
    }
}
