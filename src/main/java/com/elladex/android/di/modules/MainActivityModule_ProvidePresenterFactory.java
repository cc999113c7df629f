/*
 * Adapts MainActivityModule.providePresenter to a Dagger Factory. get reads the view and the
 * interactor from their providers, builds the presenter through the module, and rejects a null
 * result with a NullPointerException.
 */
package com.elladex.android.di.modules;

import com.elladex.android.main.home.MainActivityMvp;
import com.elladex.android.main.home.MainActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvidePresenterFactory
    implements Factory<MainActivityPresenter> {
  private final MainActivityModule module;

  private final Provider<MainActivityMvp.View> cityViewProvider;

  private final Provider<MainActivityMvp.Interactor> interactorProvider;

  public MainActivityModule_ProvidePresenterFactory(
      MainActivityModule module,
      Provider<MainActivityMvp.View> cityViewProvider,
      Provider<MainActivityMvp.Interactor> interactorProvider) {
    assert module != null;
    this.module = module;
    // The assert is checked only when assertions are enabled. Without it, a null provider is
    // accepted here and fails on the first get.
    assert cityViewProvider != null;
    this.cityViewProvider = cityViewProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public MainActivityPresenter get() {
    // The interactor provider is read on every call, so each presenter is built with its own new
    // interactor and shares only the view.
    return Preconditions.checkNotNull(
        module.providePresenter(cityViewProvider.get(), interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainActivityPresenter> create(
      MainActivityModule module,
      Provider<MainActivityMvp.View> cityViewProvider,
      Provider<MainActivityMvp.Interactor> interactorProvider) {
    return new MainActivityModule_ProvidePresenterFactory(module, cityViewProvider, interactorProvider);
  }
}
