/*
 * Binds the share-sheet row holder's icon and title fields to views found by id in the row, and
 * clears both fields again on reset.
 */
package com.elladex.android.main.shareprediction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class CustomShareSheetAdapter$SharingPlatformViewHolder$$ViewInjector<T extends CustomShareSheetAdapter.SharingPlatformViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when no view with this id exists
    // in the row.
    view = finder.findRequiredView(source, R.id.icon_image_view, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon_image_view, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.title_text_view, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.title_text_view, "field 'mTextView'");
  }

  /**
   * Nulls both references so the holder no longer holds the row's views.
   */
  @Override public void reset(T target) {
    target.mIcon = null;
    target.mTextView = null;
  }
}
