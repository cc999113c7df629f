/*
 * Binds each of the nine view fields of a SharePredictionFragment to the view with the matching
 * resource id inside a source object, and sets them all back to null on reset. ButterKnife.inject
 * in the fragment's onCreateView runs inject, so the fragment can use those fields only after that
 * call.
 */
package com.elladex.android.main.shareprediction;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

/**
 * The type bound lets one injector serve SharePredictionFragment and any subclass, writing
 * straight into its package-visible fields.
 */
public class SharePredictionFragment$$ViewInjector<T extends SharePredictionFragment> implements ButterKnife.Injector<T> {
  /**
   * Each pair looks a view up with findRequiredView, whose quoted field name is used in the error
   * if the id is absent, then casts it to the field's declared type with castView. A layout
   * missing any of the nine ids fails here, before the fragment touches that field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.description_prediction_text_view, "field 'mDescriptionPredictionTextView'");
    target.mDescriptionPredictionTextView = finder.castView(view, R.id.description_prediction_text_view, "field 'mDescriptionPredictionTextView'");
    view = finder.findRequiredView(source, R.id.points_image_view, "field 'mPointsImageView'");
    target.mPointsImageView = finder.castView(view, R.id.points_image_view, "field 'mPointsImageView'");
    view = finder.findRequiredView(source, R.id.prediction_card, "field 'mCard'");
    target.mCard = finder.castView(view, R.id.prediction_card, "field 'mCard'");
    view = finder.findRequiredView(source, R.id.top_card_layout, "field 'mTopCardLayout'");
    target.mTopCardLayout = finder.castView(view, R.id.top_card_layout, "field 'mTopCardLayout'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.progress_bar_layout, "field 'mProgressBarLayout'");
    target.mProgressBarLayout = finder.castView(view, R.id.progress_bar_layout, "field 'mProgressBarLayout'");
    view = finder.findRequiredView(source, R.id.share_sheet_recycler_view, "field 'mShareSheetRecyclerView'");
    target.mShareSheetRecyclerView = finder.castView(view, R.id.share_sheet_recycler_view, "field 'mShareSheetRecyclerView'");
    view = finder.findRequiredView(source, R.id.share_sheet_layout, "field 'mShareSheetLayout'");
    target.mShareSheetLayout = finder.castView(view, R.id.share_sheet_layout, "field 'mShareSheetLayout'");
    view = finder.findRequiredView(source, R.id.bottom_card_frame_layout, "field 'mBottomCardFrameLayout'");
    target.mBottomCardFrameLayout = finder.castView(view, R.id.bottom_card_frame_layout, "field 'mBottomCardFrameLayout'");
  }

  /**
   * Drops all nine references that inject set, so the fragment no longer holds views from that
   * layout; the fields stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.mDescriptionPredictionTextView = null;
    target.mPointsImageView = null;
    target.mCard = null;
    target.mTopCardLayout = null;
    target.mRootLayout = null;
    target.mProgressBarLayout = null;
    target.mShareSheetRecyclerView = null;
    target.mShareSheetLayout = null;
    target.mBottomCardFrameLayout = null;
  }
}
