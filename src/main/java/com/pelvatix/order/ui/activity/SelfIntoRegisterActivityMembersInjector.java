/*
 * Sets a SelfIntoRegisterActivity's mPresenter to whatever the stored AgentHelpPresenter provider
 * returns at injection time. Construction and create only keep the provider.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.AgentHelpPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a SelfIntoRegisterActivity from the provider.
 */
public final class SelfIntoRegisterActivityMembersInjector implements MembersInjector<SelfIntoRegisterActivity> {
    private final Provider<AgentHelpPresenter> provider;

    public SelfIntoRegisterActivityMembersInjector(Provider<AgentHelpPresenter> provider) {
        // Only checked when assertions are enabled at run time.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<SelfIntoRegisterActivity> create(Provider<AgentHelpPresenter> provider) {
        return new SelfIntoRegisterActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(SelfIntoRegisterActivity instance) {
        // A null instance throws before the provider is asked, so no presenter is created for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call fetches anew from the provider.
        instance.mPresenter = provider.get();
    }
}
