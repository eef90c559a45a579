/*
 * Builds the splash screen's presenter from a parent ActivityComponent. A caller sets the
 * ActivityComponent on the Builder, calls build(), then calls inject(SplashActivity). The
 * component keeps only that parent and asks it for the lifecycle provider and context on every
 * injection, so injecting the same activity twice assigns two separate presenters.
 */
package com.pelvatix.hjddelegate.injection.component;

import com.pelvatix.base.injection.component.ActivityComponent;
import com.pelvatix.hjddelegate.injection.module.ServiceModule;
import com.pelvatix.hjddelegate.presenter.CheckVersionPresenter;
import com.pelvatix.hjddelegate.ui.activity.SplashActivity;

import dagger.internal.Preconditions;

/**
 * Dagger component for {@link ServiceComponent}: each inject call builds a new CheckVersionPresenter with the
 * context and lifecycle of the screen's ActivityComponent.
 */
public final class DaggerServiceComponent implements ServiceComponent {
  /**
   * The only dependency the component keeps. It is set once from the Builder and is never null,
   * because build() throws before construction when it is missing.
   */
  private final ActivityComponent activityComponent;

  private DaggerServiceComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The lifecycle provider is set before the context. If either accessor returns null,
   * checkNotNull throws a NullPointerException and the presenter is not returned.
   */
  private CheckVersionPresenter getCheckVersionPresenter() {
    CheckVersionPresenter presenter = new CheckVersionPresenter();
    presenter.setLifecycleProvider(Preconditions.checkNotNull(
        activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    presenter.setContext(Preconditions.checkNotNull(
        activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return presenter;
  }

  @Override
  public void inject(SplashActivity activity) {
    // A null activity fails here, before any presenter is built.
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly from another package, so mPresenter has to stay publicly
    // accessible as a field on SplashActivity.
    activity.mPresenter = getCheckVersionPresenter();
  }

  public static final class Builder {
    private ServiceModule serviceModule;

    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * A missing ServiceModule is replaced with a new instance; a missing ActivityComponent throws.
     */
    public ServiceComponent build() {
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerServiceComponent(this);
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      // A null module is rejected at this call; build() only substitutes a module when this setter
      // was never called.
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // Because null is rejected here, build()'s IllegalStateException can only come from never
      // calling this setter.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
