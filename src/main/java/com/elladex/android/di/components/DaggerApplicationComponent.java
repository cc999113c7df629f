/*
 * Builds the application-level object graph from one ApplicationModule. The builder takes the
 * module, the private constructor wires both providers in initialize, and getContext and
 * application then read through them. Providers are always assigned before either getter can run,
 * because only build creates the component.
 */
package com.elladex.android.di.components;

import android.app.Application;
import android.content.Context;

import com.elladex.android.di.modules.ApplicationModule;
import com.elladex.android.di.modules.ApplicationModule_ProvideApplicationFactory;
import com.elladex.android.di.modules.ApplicationModule_ProvideContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Application-wide graph. Both bindings are singletons, so each provider computes its value once.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideContextProvider;

  private Provider<Application> provideApplicationProvider;

  /**
   * The assert only runs when assertions are enabled; build has already rejected a missing module
   * before this point.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck wraps the factory so the first get calls the module and later gets return that
    // stored value, with locking for concurrent first calls.
    this.provideContextProvider =
        DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));

    this.provideApplicationProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));
  }

  @Override
  public Context getContext() {
    // ApplicationModule hands back the same application for both bindings, so this and
    // application() return the same object.
    return provideContextProvider.get();
  }

  @Override
  public Application application() {
    return provideApplicationProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      // The module has no default constructor, so it must be supplied.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module throws NullPointerException here, at the setter, instead of waiting for
      // build.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
