/*
 * Gives every SearchAffiliationActivity passed to injectMembers the OwnerShopPresenter that its
 * provider returns. The constructor and the static create factory only store that provider, so
 * nothing is fetched until injection runs.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.OwnerShopPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a SearchAffiliationActivity from the provider.
 */
public final class SearchAffiliationActivityMembersInjector implements MembersInjector<SearchAffiliationActivity> {
    private final Provider<OwnerShopPresenter> provider;

    public SearchAffiliationActivityMembersInjector(Provider<OwnerShopPresenter> provider) {
        // This check is evaluated only when the JVM runs with assertions enabled.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<SearchAffiliationActivity> create(Provider<OwnerShopPresenter> provider) {
        return new SearchAffiliationActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(SearchAffiliationActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on each injection, so whether two activities share a
        // presenter depends on how it was bound.
        instance.mPresenter = provider.get();
    }
}
