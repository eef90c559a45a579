/*
 * Implements AppComponent. The builder requires an ActivityComponent through appComponent, and
 * build stores it. Each inject call asks that component for a lifecycle provider and a context,
 * sets both on a new AppPresenter, and assigns the presenter to the activity's mPresenter field.
 * No presenter is cached, so injecting twice gives two instances.
 */
package com.pelvatix.hjddelegate.injection.component;

import com.pelvatix.base.injection.component.ActivityComponent;
import com.pelvatix.hjddelegate.injection.module.ServiceModule;
import com.pelvatix.hjddelegate.presenter.AppPresenter;
import com.pelvatix.hjddelegate.ui.activity.PrivacyProtectDialogActivity;

import dagger.internal.Preconditions;

/**
 * Dagger component for {@link AppComponent}: each inject call builds a new AppPresenter with the
 * context and lifecycle of the screen's ActivityComponent.
 */
public final class DaggerAppComponent implements AppComponent {
  private final ActivityComponent activityComponent;

  private DaggerAppComponent(Builder builder) {
    this.activityComponent = builder.activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * checkNotNull turns a null from the ActivityComponent into a NullPointerException with this
   * message, so no presenter is built with a missing dependency.
   */
  private AppPresenter getAppPresenter() {
    AppPresenter presenter = new AppPresenter();
    presenter.setLifecycleProvider(Preconditions.checkNotNull(
        activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    presenter.setContext(Preconditions.checkNotNull(
        activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    return presenter;
  }

  @Override
  public void inject(PrivacyProtectDialogActivity activity) {
    // A null activity throws before any presenter is built.
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    activity.mPresenter = getAppPresenter();
  }

  public static final class Builder {
    private ServiceModule serviceModule;

    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * A missing ServiceModule is replaced with a new instance; a missing ActivityComponent throws.
     */
    public AppComponent build() {
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      // The ActivityComponent is the only required input, so forgetting appComponent(...) fails
      // here rather than later at inject.
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      // A null argument throws at once.
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder appComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
