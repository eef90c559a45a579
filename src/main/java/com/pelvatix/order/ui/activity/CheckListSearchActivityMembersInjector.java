/*
 * Fills CheckListSearchActivity.mPresenter with a ShopListPresenter from the stored Provider; the
 * activity calls setView on mPresenter right after inject(this), so the field must be set by then.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.ShopListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a CheckListSearchActivity from the provider.
 */
public final class CheckListSearchActivityMembersInjector implements MembersInjector<CheckListSearchActivity> {
    private final Provider<ShopListPresenter> provider;

    public CheckListSearchActivityMembersInjector(Provider<ShopListPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<CheckListSearchActivity> create(Provider<ShopListPresenter> provider) {
        return new CheckListSearchActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(CheckListSearchActivity instance) {
        // Null instances are refused before provider.get() runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // One presenter is drawn from the provider per call.
        instance.mPresenter = provider.get();
    }
}
