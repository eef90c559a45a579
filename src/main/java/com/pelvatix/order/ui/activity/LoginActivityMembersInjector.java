/*
 * Puts a LoginPresenter from the stored Provider into LoginActivity.mPresenter, the presenter the
 * login screen uses for SMS sending, login confirmation and the rights query.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.LoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a LoginActivity from the provider.
 */
public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
    private final Provider<LoginPresenter> provider;

    public LoginActivityMembersInjector(Provider<LoginPresenter> provider) {
        // With assertions enabled a null provider fails at construction; otherwise the first
        // injection fails at get().
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> provider) {
        return new LoginActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = provider.get();
    }
}
