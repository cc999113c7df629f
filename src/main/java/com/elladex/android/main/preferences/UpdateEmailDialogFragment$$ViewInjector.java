/*
 * Binds the update-email dialog's views to the fragment's fields and clears them again. inject
 * looks up each required view by id, casts it into the matching field, and gives the submit button
 * a debounced click listener that calls the fragment's submit method. reset sets every field that
 * inject assigned back to null.
 */
package com.elladex.android.main.preferences;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;
import com.elladex.android.components.buttons.TwoToneIconButton;

public class UpdateEmailDialogFragment$$ViewInjector<T extends UpdateEmailDialogFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // The debouncing listener drops rapid repeat taps, so one tap calls submit once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.updateEmailTitle, "field 'updateEmailTitle'");
    target.updateEmailTitle = finder.castView(view, R.id.updateEmailTitle, "field 'updateEmailTitle'");
  }

  @Override
  public void reset(T target) {
    target.email = null;
    target.password = null;
    target.submit = null;
    target.progress = null;
    target.updateEmailTitle = null;
  }
}
