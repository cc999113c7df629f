/*
 * Binds the five header-row views of a HeaderTablesView into the target's public fields and clears
 * them again on reset. ButterKnife.inject calls inject with a finder over the source view. Each id
 * is looked up as required, so a missing id fails at bind time with the quoted field name in the
 * message.
 */
package com.elladex.android.components.widget.tables;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class HeaderTablesView$$ViewInjector<T extends HeaderTablesView> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is followed by a cast to the field's declared type, and both use the same
   * description string, so a failure names the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablesItemPercentRelativeLayout, "field 'mTablesItemPercentRelativeLayout'");
    target.mTablesItemPercentRelativeLayout = finder.castView(view, R.id.tablesItemPercentRelativeLayout, "field 'mTablesItemPercentRelativeLayout'");
    view = finder.findRequiredView(source, R.id.positionTextView, "field 'mPositionTextView'");
    target.mPositionTextView = finder.castView(view, R.id.positionTextView, "field 'mPositionTextView'");
    view = finder.findRequiredView(source, R.id.teamPlayerNameTextView, "field 'mTeamPlayerNameTextView'");
    target.mTeamPlayerNameTextView = finder.castView(view, R.id.teamPlayerNameTextView, "field 'mTeamPlayerNameTextView'");
    view = finder.findRequiredView(source, R.id.option1TextView, "field 'mOption1TextView'");
    target.mOption1TextView = finder.castView(view, R.id.option1TextView, "field 'mOption1TextView'");
    view = finder.findRequiredView(source, R.id.option2TextView, "field 'mOption2TextView'");
    target.mOption2TextView = finder.castView(view, R.id.option2TextView, "field 'mOption2TextView'");
  }

  /**
   * Nulls every bound field so the target no longer holds references to the inflated views.
   */
  @Override public void reset(T target) {
    target.mTablesItemPercentRelativeLayout = null;
    target.mPositionTextView = null;
    target.mTeamPlayerNameTextView = null;
    target.mOption1TextView = null;
    target.mOption2TextView = null;
  }
}
