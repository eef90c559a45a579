/*
 * Hands DataStaticActivity an IndexPresenter: each injectMembers call reads one from the Provider
 * and stores it in the activity's mPresenter field.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.IndexPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a DataStaticActivity from the provider.
 */
public final class DataStaticActivityMembersInjector implements MembersInjector<DataStaticActivity> {
    private final Provider<IndexPresenter> provider;

    public DataStaticActivityMembersInjector(Provider<IndexPresenter> provider) {
        assert provider != null;
        // The provider is kept rather than a presenter, so every injection calls get() anew and
        // the binding decides whether instances repeat.
        this.provider = provider;
    }

    public static MembersInjector<DataStaticActivity> create(Provider<IndexPresenter> provider) {
        return new DataStaticActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(DataStaticActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = provider.get();
    }
}
