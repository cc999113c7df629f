/*
 * Fills a FilterOverlayDialogFragment's presenter and adapter fields from two providers held since
 * construction. injectMembers rejects a null fragment with a NullPointerException, then takes one
 * value from each provider in turn, presenter first. The two static inject methods each set one
 * field from a provider passed in, without that null check.
 */
package com.elladex.android.main.home.filteroverlay;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterOverlayDialogFragment_MembersInjector
    implements MembersInjector<FilterOverlayDialogFragment> {
  private final Provider<FilterOverlayPresenter> mPresenterProvider;
  private final Provider<FilterOverlayAdapter> mFilterOverlayAdapterProvider;

  public FilterOverlayDialogFragment_MembersInjector(
      Provider<FilterOverlayPresenter> mPresenterProvider,
      Provider<FilterOverlayAdapter> mFilterOverlayAdapterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mFilterOverlayAdapterProvider != null;
    this.mFilterOverlayAdapterProvider = mFilterOverlayAdapterProvider;
  }

  /**
   * Gives the same result as the constructor, but returns it as the MembersInjector interface
   * type.
   */
  public static MembersInjector<FilterOverlayDialogFragment> create(
      Provider<FilterOverlayPresenter> mPresenterProvider,
      Provider<FilterOverlayAdapter> mFilterOverlayAdapterProvider) {
    return new FilterOverlayDialogFragment_MembersInjector(
        mPresenterProvider, mFilterOverlayAdapterProvider);
  }

  @Override
  public void injectMembers(FilterOverlayDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }instance.mPresenter = mPresenterProvider.get();
    instance.mFilterOverlayAdapter = mFilterOverlayAdapterProvider.get();
  }

  public static void injectMPresenter(FilterOverlayDialogFragment instance,
                                      Provider<FilterOverlayPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMFilterOverlayAdapter(FilterOverlayDialogFragment instance,
                                                 Provider<FilterOverlayAdapter> mFilterOverlayAdapterProvider) {
    instance.mFilterOverlayAdapter = mFilterOverlayAdapterProvider.get();
  }
}
