/*
 * Adapts FilterOverlayModule.providePresenter to a Dagger Factory. get reads the view from its
 * provider, builds the presenter through the module, and throws if the result is null.
 */
package com.elladex.android.di.modules;

import com.elladex.android.main.home.filteroverlay.FilterOverlayMvp;
import com.elladex.android.main.home.filteroverlay.FilterOverlayPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FilterOverlayModule_ProvidePresenterFactory
    implements Factory<FilterOverlayPresenter> {
  private final FilterOverlayModule module;

  private final Provider<FilterOverlayMvp.View> viewProvider;

  public FilterOverlayModule_ProvidePresenterFactory(
      FilterOverlayModule module, Provider<FilterOverlayMvp.View> viewProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public FilterOverlayPresenter get() {
    // The view provider is read on each call, and every call constructs a new presenter. A null
    // view makes the view factory throw first.
    return Preconditions.checkNotNull(
        module.providePresenter(viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilterOverlayPresenter> create(
      FilterOverlayModule module, Provider<FilterOverlayMvp.View> viewProvider) {
    return new FilterOverlayModule_ProvidePresenterFactory(module, viewProvider);
  }
}
