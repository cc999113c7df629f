/*
 * Binds the three views of a filter overlay row into the fields of a
 * TaxonomyFilterOverlayViewHolder and clears them again.
 */
package com.elladex.android.main.home.filteroverlay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class FilterOverlayAdapter$TaxonomyFilterOverlayViewHolder$$ViewInjector<T extends FilterOverlayAdapter.TaxonomyFilterOverlayViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is looked up by id as a required view, then cast to the field's type. The quoted
    // description names the field in ButterKnife's error if the view is missing.
    view = finder.findRequiredView(source, R.id.taxonomy_icon_image_view, "field 'mTaxonomyIconImageView'");
    target.mTaxonomyIconImageView = finder.castView(view, R.id.taxonomy_icon_image_view, "field 'mTaxonomyIconImageView'");
    view = finder.findRequiredView(source, R.id.taxonomy_name_text_view, "field 'mTaxonomyNameTextView'");
    target.mTaxonomyNameTextView = finder.castView(view, R.id.taxonomy_name_text_view, "field 'mTaxonomyNameTextView'");
    view = finder.findRequiredView(source, R.id.current_selected_taxonomy_image_view, "field 'mCurrentSelectedTaxonomyImageView'");
    target.mCurrentSelectedTaxonomyImageView = finder.castView(view, R.id.current_selected_taxonomy_image_view, "field 'mCurrentSelectedTaxonomyImageView'");
  }

  /**
   * Only the fields are cleared; the views themselves are untouched.
   */
  @Override public void reset(T target) {
    target.mTaxonomyIconImageView = null;
    target.mTaxonomyNameTextView = null;
    target.mCurrentSelectedTaxonomyImageView = null;
  }
}
