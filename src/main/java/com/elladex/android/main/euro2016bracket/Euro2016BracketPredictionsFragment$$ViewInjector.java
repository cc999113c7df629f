/*
 * Binds five views from the inflated fragment layout to the fragment's public fields by resource
 * id, casting each to its declared type. The reset method drops those references again.
 */
package com.elladex.android.main.euro2016bracket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;
import com.elladex.android.main.euro2016bracket.CustomView.BackgroundTileView;

public class Euro2016BracketPredictionsFragment$$ViewInjector<T extends Euro2016BracketPredictionsFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView, with a description naming the target field, and
   * then castView converts the result to the field's declared type. This must run after the
   * fragment layout is inflated, as initViews does by calling ButterKnife.inject with the root
   * view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.euro2016BackgroundTileView, "field 'mBackgroundTileView'");
    target.mBackgroundTileView = (BackgroundTileView) finder.castView(view, R.id.euro2016BackgroundTileView, "field 'mBackgroundTileView'");
    view = (View) finder.findRequiredView(source, R.id.euro2016Layout, "field 'mEuro2016Layout'");
    target.mEuro2016Layout = (LinearLayout) finder.castView(view, R.id.euro2016Layout, "field 'mEuro2016Layout'");
    view = (View) finder.findRequiredView(source, R.id.euro2016BaseLayout, "field 'mEuro2016BaseLayout'");
    target.mEuro2016BaseLayout = (RelativeLayout) finder.castView(view, R.id.euro2016BaseLayout, "field 'mEuro2016BaseLayout'");
    view = (View) finder.findRequiredView(source, R.id.euro2016GRoupStageLayout, "field 'mEuro2016GRoupStageLayout'");
    target.mEuro2016GRoupStageLayout = (LinearLayout) finder.castView(view, R.id.euro2016GRoupStageLayout, "field 'mEuro2016GRoupStageLayout'");
    view = (View) finder.findRequiredView(source, R.id.euro2016GroupStageTitle, "field 'mEuro2016GroupStageTitle'");
    target.mEuro2016GroupStageTitle = (CustomFontTextView) finder.castView(view, R.id.euro2016GroupStageTitle, "field 'mEuro2016GroupStageTitle'");
  }

  /**
   * Nulls the same five fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.mBackgroundTileView = null;
    target.mEuro2016Layout = null;
    target.mEuro2016BaseLayout = null;
    target.mEuro2016GRoupStageLayout = null;
    target.mEuro2016GroupStageTitle = null;
  }
}
