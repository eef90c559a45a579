/*
 * Assigns an UpdateDirectPriceActivity's mPresenter from the ShopBasicFeePresenter provider that
 * the constructor stored. The create factory merely wraps the constructor call.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.ShopBasicFeePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a UpdateDirectPriceActivity from the provider.
 */
public final class UpdateDirectPriceActivityMembersInjector implements MembersInjector<UpdateDirectPriceActivity> {
    private final Provider<ShopBasicFeePresenter> provider;

    public UpdateDirectPriceActivityMembersInjector(Provider<ShopBasicFeePresenter> provider) {
        // This check is evaluated only when the JVM runs with assertions enabled.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<UpdateDirectPriceActivity> create(Provider<ShopBasicFeePresenter> provider) {
        return new UpdateDirectPriceActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(UpdateDirectPriceActivity instance) {
        // A null instance is rejected before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is consulted again on every injection.
        instance.mPresenter = provider.get();
    }
}
