/*
 * Assigns a MainPresenter from the stored Provider to HomeActivity.mPresenter; HomeActivity calls
 * setView on it right after inject(this) and then sends its four startup requests through it in
 * onCreate.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.MainPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a HomeActivity from the provider.
 */
public final class HomeActivityMembersInjector implements MembersInjector<HomeActivity> {
    private final Provider<MainPresenter> provider;

    public HomeActivityMembersInjector(Provider<MainPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<HomeActivity> create(Provider<MainPresenter> provider) {
        return new HomeActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(HomeActivity instance) {
        // A null activity fails here, before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = provider.get();
    }
}
