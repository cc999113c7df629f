/*
 * Binds seven views of a ResultsUpcomingActivity to its fields by id and clears them again. inject
 * looks up each id in the source through the finder, casts the view to the field's declared type
 * and assigns it. reset nulls the same seven fields. inject has to run after the layout holding
 * those ids is in place.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class ResultsUpcomingActivity$$ViewInjector<T extends ResultsUpcomingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field so that failure can say which field it was.
    view = finder.findRequiredView(source, R.id.toolbarContainer, "field 'mToolbarContainer'");
    // castView turns the plain View into the field's type, which is inferred from the assignment
    // target; the id and field name are passed again so a wrong view type can be reported.
    target.mToolbarContainer = finder.castView(view, R.id.toolbarContainer, "field 'mToolbarContainer'");
    view = finder.findRequiredView(source, R.id.toolBar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolBar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.headerBackgroundImageView, "field 'mHeaderBackgroundImageView'");
    target.mHeaderBackgroundImageView = finder.castView(view, R.id.headerBackgroundImageView, "field 'mHeaderBackgroundImageView'");
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.rootLayout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.custom_title_textview, "field 'mCustomTitleTextView'");
    target.mCustomTitleTextView = finder.castView(view, R.id.custom_title_textview, "field 'mCustomTitleTextView'");
    view = finder.findRequiredView(source, R.id.custom_sub_title_textview, "field 'mCustomSubtitleTextView'");
    target.mCustomSubtitleTextView = finder.castView(view, R.id.custom_sub_title_textview, "field 'mCustomSubtitleTextView'");
  }

  /**
   * Releases every view reference that inject set, so the target holds none of its views
   * afterwards; the order of the assignments does not matter.
   */
  @Override public void reset(T target) {
    target.mToolbarContainer = null;
    target.mToolbar = null;
    target.mHeaderBackgroundImageView = null;
    target.mRootLayout = null;
    target.mViewPager = null;
    target.mCustomTitleTextView = null;
    target.mCustomSubtitleTextView = null;
  }
}
