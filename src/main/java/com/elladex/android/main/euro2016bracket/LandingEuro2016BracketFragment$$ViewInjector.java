/*
 * Binds the landing fragment's views. inject() looks up the terms-and-conditions text view and
 * stores it in the fragment's field, then wires the start button so a tap calls startEuro2016().
 * reset() clears the stored view reference.
 */
package com.elladex.android.main.euro2016bracket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class LandingEuro2016BracketFragment$$ViewInjector<T extends com.elladex.android.main.euro2016bracket.LandingEuro2016BracketFragment>
implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.euro2016LandingTandCs, "field 'mEuro2016LandingTandCs'");
        target.mEuro2016LandingTandCs = finder.castView(view, R.id.euro2016LandingTandCs, "field 'mEuro2016LandingTandCs'");
        // findRequiredView fails if the layout lacks this id. DebouncingOnClickListener ignores
        // repeat taps that arrive in quick succession, so startEuro2016 is not run twice by a
        // double tap.
        view = finder.findRequiredView(source, R.id.start_euro_2016, "method 'startEuro2016'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View view
                ) {
                    target.startEuro2016();
                }
            });
    }

    @Override public void reset(T target) {
        target.mEuro2016LandingTandCs = null;
    }
}
