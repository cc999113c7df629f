/*
 * Wraps MainActivityModule.provideInteractor as a Dagger Factory. Each get returns a freshly built
 * interactor and throws if the module returns null.
 */
package com.elladex.android.di.modules;

import com.elladex.android.main.home.MainActivityMvp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideInteractorFactory
    implements Factory<MainActivityMvp.Interactor> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideInteractorFactory(MainActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MainActivityMvp.Interactor get() {
    // provideInteractor always constructs an object, so the null check here cannot fail with the
    // shown module.
    return Preconditions.checkNotNull(
        module.provideInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainActivityMvp.Interactor> create(MainActivityModule module) {
    return new MainActivityModule_ProvideInteractorFactory(module);
  }
}
