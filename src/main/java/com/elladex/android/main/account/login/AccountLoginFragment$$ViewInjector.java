/*
 * Binds AccountLoginFragment to its inflated layout. inject looks up the bottom text view and the
 * three login buttons by id and stores the text view in the fragment's field. It wires each button
 * to the matching fragment method through a debouncing click listener, so a fast double tap fires
 * only once.
 */
package com.elladex.android.main.account.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class AccountLoginFragment$$ViewInjector<T extends AccountLoginFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field or method when the id is missing
        // from the layout.
        view = finder.findRequiredView(source, R.id.loginWithEmailBottomText, "field 'bottomText'");
        target.bottomText = finder.castView(view, R.id.loginWithEmailBottomText, "field 'bottomText'");
        view = finder.findRequiredView(source, R.id.loginChoiceTwitterButton, "method 'startLoginWithTwitter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.startLoginWithTwitter();
            }
        });
        view = finder.findRequiredView(source, R.id.loginChoiceFacebookButton, "method 'startLoginWithFacebook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.startLoginWithFacebook();
            }
        });
        view = finder.findRequiredView(source, R.id.loginChoiceEmailButton, "method 'startLoginWithEmailActivity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.startLoginWithEmailActivity();
            }
        });
    }
    /**
     * Only the field is cleared here; the click listeners set in inject stay attached to their
     * views.
     */
    @Override public void reset(T target) {
        target.bottomText = null;
    }
}
