/*
 * create() only wraps the injector, and get() returns the presenter only after injectMembers
 * returns, so callers never hold one with dependencies unset.
 */
package com.pelvatix.order.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() builds a new AgentHelpPresenter and hands it to its members injector.
 */
public final class AgentHelpPresenterFactory implements Factory<AgentHelpPresenter> {
    private final MembersInjector<AgentHelpPresenter> membersInjector;

    public AgentHelpPresenterFactory(MembersInjector<AgentHelpPresenter> membersInjector) {
        // This check runs only when assertions are enabled; otherwise a null injector is stored
        // and get() throws NullPointerException later.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<AgentHelpPresenter> create(MembersInjector<AgentHelpPresenter> membersInjector) {
        return new AgentHelpPresenterFactory(membersInjector);
    }

    @Override
    public AgentHelpPresenter get() {
        AgentHelpPresenter instance = new AgentHelpPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
