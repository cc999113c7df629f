/*
 * Wraps FilterOverlayModule.providesCurrentTaxonomy as a Dagger Factory that returns the taxonomy
 * stored in the module.
 */
package com.elladex.android.di.modules;

import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilterOverlayModule_ProvidesCurrentTaxonomyFactory
    implements Factory<TaxonomyBaseResponse> {
  private final FilterOverlayModule module;

  public FilterOverlayModule_ProvidesCurrentTaxonomyFactory(FilterOverlayModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TaxonomyBaseResponse get() {
    // If the module was constructed with a null current taxonomy, injection fails here with a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesCurrentTaxonomy(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaxonomyBaseResponse> create(FilterOverlayModule module) {
    return new FilterOverlayModule_ProvidesCurrentTaxonomyFactory(module);
  }
}
