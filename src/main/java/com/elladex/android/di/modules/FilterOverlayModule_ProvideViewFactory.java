/*
 * Wraps FilterOverlayModule.provideView as a Factory that calls the module on each get. A null
 * result is turned into a NullPointerException.
 */
package com.elladex.android.di.modules;

import com.elladex.android.main.home.filteroverlay.FilterOverlayMvp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the module's view, the same instance each time.
 */
public final class FilterOverlayModule_ProvideViewFactory implements Factory<FilterOverlayMvp.View> {
  /**
   * Set once in the constructor; the assert there only runs when assertions are enabled.
   */
  private final FilterOverlayModule module;

  public FilterOverlayModule_ProvideViewFactory(FilterOverlayModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FilterOverlayMvp.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilterOverlayMvp.View> create(FilterOverlayModule module) {
    return new FilterOverlayModule_ProvideViewFactory(module);
  }
}
