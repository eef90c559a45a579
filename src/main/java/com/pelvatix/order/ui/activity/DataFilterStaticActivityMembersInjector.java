/*
 * Gives DataFilterStaticActivity its DataScopePresenter by writing provider.get() into mPresenter;
 * the activity's IndexReq comes separately from its ARouter autowired class, so the two injections
 * fill different fields.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.DataScopePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a DataFilterStaticActivity from the provider.
 */
public final class DataFilterStaticActivityMembersInjector implements MembersInjector<DataFilterStaticActivity> {
    private final Provider<DataScopePresenter> provider;

    public DataFilterStaticActivityMembersInjector(Provider<DataScopePresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<DataFilterStaticActivity> create(Provider<DataScopePresenter> provider) {
        return new DataFilterStaticActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(DataFilterStaticActivity instance) {
        // Checked before get(), so a null activity never takes a presenter from the provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = provider.get();
    }
}
