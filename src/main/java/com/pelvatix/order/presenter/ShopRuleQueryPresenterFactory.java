/*
 * Supplies ShopRuleQueryPresenter objects. get() builds each one with the no-argument constructor
 * and runs the stored members injector on it before handing it back.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new ShopRuleQueryPresenter and hands it to its members injector.
 */
public final class ShopRuleQueryPresenterFactory implements Factory<ShopRuleQueryPresenter> {
    private final MembersInjector<ShopRuleQueryPresenter> membersInjector;

    public ShopRuleQueryPresenterFactory(MembersInjector<ShopRuleQueryPresenter> membersInjector) {
        // Enforced only with JVM assertions enabled. A null injector otherwise passes and fails at
        // the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<ShopRuleQueryPresenter> create(MembersInjector<ShopRuleQueryPresenter> membersInjector) {
        return new ShopRuleQueryPresenterFactory(membersInjector);
    }

    @Override
    public ShopRuleQueryPresenter get() {
        // Each call produces a distinct presenter, since nothing is cached.
        ShopRuleQueryPresenter instance = new ShopRuleQueryPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
