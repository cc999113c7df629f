/*
 * Binds the tab view holder's image field through ButterKnife: inject finds the required
 * fanzoneImageView view in the source, failing if it is missing, and casts it to ImageView, while
 * reset sets the field back to null.
 */
package com.elladex.android.main.navolution;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class FanzoneTabsAdapter$ViewHolder$$ViewInjector<T extends FanzoneTabsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fanzoneImageView, "field 'fanzoneImageView'");
    target.fanzoneImageView = (ImageView) finder.castView(view, R.id.fanzoneImageView, "field 'fanzoneImageView'");
  }

  @Override public void reset(T target) {
    target.fanzoneImageView = null;
  }
}
