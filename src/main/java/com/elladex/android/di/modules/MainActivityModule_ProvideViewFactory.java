/*
 * Wraps MainActivityModule.provideView as a Factory. DaggerMainActivityComponent passes it to the
 * presenter factory without DoubleCheck, so each get goes back to the module.
 */
package com.elladex.android.di.modules;

import com.elladex.android.main.home.MainActivityMvp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the module's view, the same instance each time.
 */
public final class MainActivityModule_ProvideViewFactory implements Factory<MainActivityMvp.View> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideViewFactory(MainActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MainActivityMvp.View get() {
    // A null view from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainActivityMvp.View> create(MainActivityModule module) {
    return new MainActivityModule_ProvideViewFactory(module);
  }
}
