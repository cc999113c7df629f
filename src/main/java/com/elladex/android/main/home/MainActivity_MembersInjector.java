/*
 * Dagger member injector for MainActivity: create wraps a presenter provider, and injectMembers
 * asks that provider for a presenter and writes it into the activity's mPresenter field.
 */
package com.elladex.android.main.home;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter field of a MainActivity from the provider it was built with.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainActivityPresenter> mPresenterProvider;

  public MainActivity_MembersInjector(Provider<MainActivityPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainActivityPresenter> mPresenterProvider) {
    return new MainActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      // A null activity is rejected with an exception before any field is written.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static form for callers holding only a provider; unlike injectMembers it does no null check on
   * the activity.
   */
  public static void injectMPresenter(
      MainActivity instance, Provider<MainActivityPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
