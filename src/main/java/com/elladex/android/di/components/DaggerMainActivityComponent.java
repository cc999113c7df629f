/*
 * Builds the main activity's object graph from a MainActivityModule and injects it into a
 * MainActivity. initialize creates the view and interactor providers first, feeds both into the
 * presenter provider, and hands that provider to the members injector. inject then fills the
 * activity's fields through the injector. The builder must receive the module before build, or
 * build throws.
 */
package com.elladex.android.di.components;

import com.elladex.android.di.modules.MainActivityModule;
import com.elladex.android.di.modules.MainActivityModule_ProvideInteractorFactory;
import com.elladex.android.di.modules.MainActivityModule_ProvidePresenterFactory;
import com.elladex.android.di.modules.MainActivityModule_ProvideViewFactory;
import com.elladex.android.main.home.MainActivity;
import com.elladex.android.main.home.MainActivityMvp;
import com.elladex.android.main.home.MainActivityPresenter;
import com.elladex.android.main.home.MainActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires MainActivityModule providers into the activity. Every provider is unscoped, so each get
 * builds a new interactor and presenter.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  private Provider<MainActivityMvp.View> provideViewProvider;

  private Provider<MainActivityMvp.Interactor> provideInteractorProvider;

  private Provider<MainActivityPresenter> providePresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private DaggerMainActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the presenter factory captures the two providers passed to it, so they must
   * already be assigned, and the injector in turn captures the presenter provider.
   */
  private void initialize(final Builder builder) {

    this.provideViewProvider = MainActivityModule_ProvideViewFactory.create(builder.mainActivityModule);

    this.provideInteractorProvider =
        MainActivityModule_ProvideInteractorFactory.create(builder.mainActivityModule);

    this.providePresenterProvider =
        MainActivityModule_ProvidePresenterFactory.create(
            builder.mainActivityModule, provideViewProvider, provideInteractorProvider);

    // The injector only keeps the presenter provider here; no presenter is built until inject
    // runs.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    // The activity's injected fields stay unset until this is called.
    mainActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MainActivityModule mainActivityModule;

    private Builder() {}

    public MainActivityComponent build() {
      // The module has no default constructor, so it must be supplied.
      if (mainActivityModule == null) {
        throw new IllegalStateException(MainActivityModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainActivityComponent(this);
    }

    public Builder mainActivityModule(MainActivityModule mainActivityModule) {
      // A null module throws NullPointerException immediately, before build is reached.
      this.mainActivityModule = Preconditions.checkNotNull(mainActivityModule);
      return this;
    }
  }
}
