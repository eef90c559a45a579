/*
 * Supplies DeliveryDetailActivity with a DeliveryDetailPresenter by assigning the Provider's
 * result to mPresenter; create() just calls the constructor with the same provider.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.DeliveryDetailPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a DeliveryDetailActivity from the provider.
 */
public final class DeliveryDetailActivityMembersInjector implements MembersInjector<DeliveryDetailActivity> {
    private final Provider<DeliveryDetailPresenter> provider;

    public DeliveryDetailActivityMembersInjector(Provider<DeliveryDetailPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<DeliveryDetailActivity> create(Provider<DeliveryDetailPresenter> provider) {
        return new DeliveryDetailActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(DeliveryDetailActivity instance) {
        // A null instance throws before any field is written or any presenter is requested.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = provider.get();
    }
}
