/*
 * Injects a ShopListActivity by assigning its mPresenter from the ShopPresenter provider held
 * since construction. The create factory is just another way to build this injector around a
 * provider.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.ShopPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a ShopListActivity from the provider.
 */
public final class ShopListActivityMembersInjector implements MembersInjector<ShopListActivity> {
    private final Provider<ShopPresenter> provider;

    public ShopListActivityMembersInjector(Provider<ShopPresenter> provider) {
        // Checked only when assertions are enabled.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<ShopListActivity> create(Provider<ShopPresenter> provider) {
        return new ShopListActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(ShopListActivity instance) {
        // A null activity is rejected before any presenter is fetched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every injection takes a fresh get() from the provider.
        instance.mPresenter = provider.get();
    }
}
