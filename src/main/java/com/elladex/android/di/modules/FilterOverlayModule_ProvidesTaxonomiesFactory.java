/*
 * Wraps FilterOverlayModule.providesTaxonomies as a Dagger Factory that returns the list stored in
 * the module.
 */
package com.elladex.android.di.modules;

import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class FilterOverlayModule_ProvidesTaxonomiesFactory
    implements Factory<List<TaxonomyBaseResponse>> {
  private final FilterOverlayModule module;

  public FilterOverlayModule_ProvidesTaxonomiesFactory(FilterOverlayModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public List<TaxonomyBaseResponse> get() {
    // A null list in the module makes this throw, while an empty list passes through unchanged.
    return Preconditions.checkNotNull(
        module.providesTaxonomies(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<TaxonomyBaseResponse>> create(FilterOverlayModule module) {
    return new FilterOverlayModule_ProvidesTaxonomiesFactory(module);
  }
}
