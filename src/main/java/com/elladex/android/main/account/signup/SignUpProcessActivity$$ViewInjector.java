/*
 * Binds the search view from the custom action bar layout into openSearchView. The lookup is
 * optional, so a missing id raises no error there, and reset nulls the field.
 */
package com.elladex.android.main.account.signup;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.android.R;
import com.elladex.android.components.search.FavsCustomSearchView;

public class SignUpProcessActivity$$ViewInjector<T extends SignUpProcessActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.action_search_fanzone_chooser_open, null);
    target.openSearchView = finder.castView(view, R.id.action_search_fanzone_chooser_open, "field 'openSearchView'");
  }

  @Override public void reset(T target) {
    target.openSearchView = null;
  }
}
