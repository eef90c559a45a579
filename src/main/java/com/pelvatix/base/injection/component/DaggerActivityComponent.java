/*
 * A builder assembles this component and must receive an app component, an activity module and a
 * lifecycle module. The component then answers context and lifecycleProvider by calling the two
 * modules' getters on every request, with no caching. BaseMvpActivity and BaseMvpFragment build it
 * in onCreate.
 */
package com.pelvatix.base.injection.component;

import android.content.Context;

import com.pelvatix.base.injection.AppComponent;
import com.pelvatix.base.module.ActivityModule;
import com.pelvatix.base.module.LifecycleModule;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.internal.Preconditions;

/**
 * Dagger component for {@link ActivityComponent}: the context is the screen held by
 * {@link ActivityModule}, the lifecycle the one held by {@link LifecycleModule}.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  private final ActivityModule activityModule;

  private final LifecycleModule lifecycleModule;

  /**
   * The modules are copied from the builder once, so later builder calls don't change a component
   * that is already built.
   */
  private DaggerActivityComponent(Builder builder) {
    this.activityModule = builder.activityModule;
    this.lifecycleModule = builder.lifecycleModule;
  }

  /**
   * The Builder constructor is private, so this is the only way to obtain one.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Context context() {
    // Throws NullPointerException with this message if the module holds null, so callers never get
    // a null context.
    return Preconditions.checkNotNull(
        activityModule.getActivity(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LifecycleProvider<?> lifecycleProvider() {
    return Preconditions.checkNotNull(
        lifecycleModule.getLifecycleProvider(), "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private LifecycleModule lifecycleModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Every part must be set; a missing one throws IllegalStateException naming its class.
     */
    public ActivityComponent build() {
      // The checks run in this order and stop at the first gap. With both modules missing, only
      // ActivityModule is named.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (lifecycleModule == null) {
        throw new IllegalStateException(LifecycleModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Null is refused here with NullPointerException, not at build time. Calling a setter twice
      // keeps the last value.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder lifecycleModule(LifecycleModule lifecycleModule) {
      this.lifecycleModule = Preconditions.checkNotNull(lifecycleModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
