/*
 * Writes a SpecialPricePresenter from the stored Provider into DeliverySetActivity.mPresenter;
 * DeliverySetActivity then binds that presenter to itself through setView.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.SpecialPricePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a DeliverySetActivity from the provider.
 */
public final class DeliverySetActivityMembersInjector implements MembersInjector<DeliverySetActivity> {
    private final Provider<SpecialPricePresenter> provider;

    public DeliverySetActivityMembersInjector(Provider<SpecialPricePresenter> provider) {
        // With assertions on, a null provider fails here; with them off, as is the JVM default,
        // the failure moves to the first get().
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<DeliverySetActivity> create(Provider<SpecialPricePresenter> provider) {
        return new DeliverySetActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(DeliverySetActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = provider.get();
    }
}
