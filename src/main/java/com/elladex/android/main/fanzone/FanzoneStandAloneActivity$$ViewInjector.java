/*
 * Binds the seven view fields of FanzoneStandAloneActivity to their layout ids and clears them
 * again. The activity calls ButterKnife.inject to run inject, and ButterKnife.reset in onDestroy
 * to run reset.
 */
package com.elladex.android.main.fanzone;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class FanzoneStandAloneActivity$$ViewInjector<T extends FanzoneStandAloneActivity>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolBar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.appBarLayout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = finder.castView(view, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.fanzoneTitleTextView, "field 'mFanzoneTitle'");
    target.mFanzoneTitle = finder.castView(view, R.id.fanzoneTitleTextView, "field 'mFanzoneTitle'");
    view = finder.findRequiredView(source, R.id.fanzoneHeaderImage, "field 'mFazoneHeaderImageView'");
    target.mFazoneHeaderImageView = finder.castView(view, R.id.fanzoneHeaderImage, "field 'mFazoneHeaderImageView'");
    view = finder.findRequiredView(source, R.id.addRemoveImageView, "field 'mAddRemoveImageView'");
    target.mAddRemoveImageView = finder.castView(view, R.id.addRemoveImageView, "field 'mAddRemoveImageView'");
    view = finder.findRequiredView(source, R.id.addRemoveFanzoneProgressBar, "field 'mAddRemoveFanzoneProgressBar'");
    target.mAddRemoveFanzoneProgressBar = finder.castView(view, R.id.addRemoveFanzoneProgressBar, "field 'mAddRemoveFanzoneProgressBar'");
  }

  @Override
  public void reset(T target) {
    target.mToolBar = null;
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mFanzoneTitle = null;
    target.mFazoneHeaderImageView = null;
    target.mAddRemoveImageView = null;
    target.mAddRemoveFanzoneProgressBar = null;
  }
}
