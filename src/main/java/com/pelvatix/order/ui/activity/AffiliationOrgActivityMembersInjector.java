/*
 * Sets the mPresenter field of an AffiliationOrgActivity to an OwnerOrgPresenter taken from the
 * stored Provider; the field is written directly, with no setter, so it must not be private.
 */
package com.pelvatix.order.ui.activity;

import com.pelvatix.order.presenter.OwnerOrgPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the presenter of a AffiliationOrgActivity from the provider.
 */
public final class AffiliationOrgActivityMembersInjector implements MembersInjector<AffiliationOrgActivity> {
    private final Provider<OwnerOrgPresenter> provider;

    public AffiliationOrgActivityMembersInjector(Provider<OwnerOrgPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<AffiliationOrgActivity> create(Provider<OwnerOrgPresenter> provider) {
        return new AffiliationOrgActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(AffiliationOrgActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider decides whether two activities share one presenter; this class asks it once
        // per injected activity.
        instance.mPresenter = provider.get();
    }
}
