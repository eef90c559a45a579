/*
 * Its one provision, getContext, asks ApplicationModule.provideAppContext on every call and
 * rejects a null result with NullPointerException. Instances come only through the builder, which
 * must be given the module.
 */
package com.pelvatix.base.injection.component;

import android.content.Context;

import com.pelvatix.base.injection.AppComponent;
import com.pelvatix.base.module.ApplicationModule;

import dagger.internal.Preconditions;

/**
 * Dagger component for {@link AppComponent}: the application context comes from
 * {@link ApplicationModule}.
 */
public final class DaggerAppComponent implements AppComponent {
  private final ApplicationModule applicationModule;

  private DaggerAppComponent(Builder builder) {
    // The module is copied once from the builder; later builder calls leave this component
    // unchanged.
    this.applicationModule = builder.applicationModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(
        applicationModule.provideAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * A missing ApplicationModule throws IllegalStateException, as it has no default instance.
     */
    public AppComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module fails here with NullPointerException. Never calling this setter fails later,
      // in build, with IllegalStateException.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
