/*
 * Builds the filter overlay dialog's dependencies from a single FilterOverlayModule. The Builder
 * requires that module, and initialize chains one factory per binding. The presenter factory reads
 * the view provider, and the adapter factory reads the taxonomy-list and current-taxonomy
 * providers. inject passes the presenter and adapter providers to the fragment's members injector.
 * No provider caches its result, so every injection gets a new presenter and a new adapter.
 */
package com.elladex.android.di.components;

import com.elladex.android.di.modules.FilterOverlayModule;
import com.elladex.android.di.modules.FilterOverlayModule_ProvideAdapterFactory;
import com.elladex.android.di.modules.FilterOverlayModule_ProvidePresenterFactory;
import com.elladex.android.di.modules.FilterOverlayModule_ProvideViewFactory;
import com.elladex.android.di.modules.FilterOverlayModule_ProvidesCurrentTaxonomyFactory;
import com.elladex.android.di.modules.FilterOverlayModule_ProvidesTaxonomiesFactory;
import com.elladex.android.main.home.filteroverlay.FilterOverlayAdapter;
import com.elladex.android.main.home.filteroverlay.FilterOverlayDialogFragment;
import com.elladex.android.main.home.filteroverlay.FilterOverlayDialogFragment_MembersInjector;
import com.elladex.android.main.home.filteroverlay.FilterOverlayMvp;
import com.elladex.android.main.home.filteroverlay.FilterOverlayPresenter;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerFilterOverlayComponent implements FilterOverlayComponent {
  private Provider<FilterOverlayMvp.View> provideViewProvider;

  private Provider<FilterOverlayPresenter> providePresenterProvider;

  private Provider<List<TaxonomyBaseResponse>> providesTaxonomiesProvider;

  private Provider<TaxonomyBaseResponse> providesCurrentTaxonomyProvider;

  private Provider<FilterOverlayAdapter> provideAdapterProvider;

  private MembersInjector<FilterOverlayDialogFragment> filterOverlayDialogFragmentMembersInjector;

  private DaggerFilterOverlayComponent(Builder builder) {
    // The assert runs only when assertions are enabled. The private constructor is reached only
    // through Builder.build, which has already checked the module.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The view provider is created first because the presenter factory below takes it as an input.
    this.provideViewProvider =
        FilterOverlayModule_ProvideViewFactory.create(builder.filterOverlayModule);

    this.providePresenterProvider =
        FilterOverlayModule_ProvidePresenterFactory.create(
            builder.filterOverlayModule, provideViewProvider);

    this.providesTaxonomiesProvider =
        FilterOverlayModule_ProvidesTaxonomiesFactory.create(builder.filterOverlayModule);

    this.providesCurrentTaxonomyProvider =
        FilterOverlayModule_ProvidesCurrentTaxonomyFactory.create(builder.filterOverlayModule);

    // The adapter factory depends on the two taxonomy providers, so it must be created after both
    // of them.
    this.provideAdapterProvider =
        FilterOverlayModule_ProvideAdapterFactory.create(
            builder.filterOverlayModule,
            providesTaxonomiesProvider,
            providesCurrentTaxonomyProvider);

    // The injector receives providers rather than instances, so the presenter and adapter are
    // built only when injectMembers runs.
    this.filterOverlayDialogFragmentMembersInjector =
        FilterOverlayDialogFragment_MembersInjector.create(
            providePresenterProvider, provideAdapterProvider);
  }

  @Override
  public void inject(FilterOverlayDialogFragment fragment) {
    // Calling inject twice on one fragment, or once on each of two fragments, builds a separate
    // presenter and adapter every time.
    filterOverlayDialogFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private FilterOverlayModule filterOverlayModule;

    private Builder() {}

    public FilterOverlayComponent build() {
      // Calling build without first setting the module fails here with an IllegalStateException
      // that names the module class.
      if (filterOverlayModule == null) {
        throw new IllegalStateException(FilterOverlayModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerFilterOverlayComponent(this);
    }

    public Builder filterOverlayModule(FilterOverlayModule filterOverlayModule) {
      // A null module is rejected here by Preconditions.checkNotNull with a NullPointerException,
      // before build is ever called.
      this.filterOverlayModule = Preconditions.checkNotNull(filterOverlayModule);
      return this;
    }
  }
}
