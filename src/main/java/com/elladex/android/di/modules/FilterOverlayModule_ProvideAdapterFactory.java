/*
 * Adapts FilterOverlayModule.provideAdapter to a Dagger Factory. get reads the taxonomy list and
 * the current taxonomy from their providers and passes them to the module. A null result is turned
 * into a NullPointerException. The component obtains instances through create.
 */
package com.elladex.android.di.modules;

import com.elladex.android.main.home.filteroverlay.FilterOverlayAdapter;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class FilterOverlayModule_ProvideAdapterFactory
    implements Factory<FilterOverlayAdapter> {
  private final FilterOverlayModule module;

  private final Provider<List<TaxonomyBaseResponse>> taxonomiesProvider;

  private final Provider<TaxonomyBaseResponse> currentTaxonomyProvider;

  public FilterOverlayModule_ProvideAdapterFactory(
      FilterOverlayModule module,
      Provider<List<TaxonomyBaseResponse>> taxonomiesProvider,
      Provider<TaxonomyBaseResponse> currentTaxonomyProvider) {
    // These asserts are checked only when assertions are enabled. Otherwise a null argument is
    // stored and fails later, inside get.
    assert module != null;
    this.module = module;
    assert taxonomiesProvider != null;
    this.taxonomiesProvider = taxonomiesProvider;
    assert currentTaxonomyProvider != null;
    this.currentTaxonomyProvider = currentTaxonomyProvider;
  }

  @Override
  public FilterOverlayAdapter get() {
    // Both providers are queried on every call, so each get builds a separate adapter. If either
    // taxonomy binding is null, the providers' own null checks throw before provideAdapter is
    // reached.
    return Preconditions.checkNotNull(
        module.provideAdapter(taxonomiesProvider.get(), currentTaxonomyProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilterOverlayAdapter> create(
      FilterOverlayModule module,
      Provider<List<TaxonomyBaseResponse>> taxonomiesProvider,
      Provider<TaxonomyBaseResponse> currentTaxonomyProvider) {
    return new FilterOverlayModule_ProvideAdapterFactory(
        module, taxonomiesProvider, currentTaxonomyProvider);
  }
}
