/*
 * Binds the sharing fragment's views. inject() looks up the winner-name text view and stores it in
 * the fragment, then attaches debounced tap listeners to the Facebook, Twitter, more-options and
 * done buttons; each listener calls the matching fragment method. reset() clears only the
 * winner-name field, the one view reference the fragment keeps.
 */
package com.elladex.android.main.euro2016bracket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class SharingEuro2016BracketFragment$$ViewInjector<T extends com.elladex.android.main.euro2016bracket.SharingEuro2016BracketFragment>
implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails if the layout lacks that id, so all five ids must exist in
        // the inflated layout.
        view = finder.findRequiredView(source, R.id.winner_name_euro_2016, "field 'mWinnerNameEuro2016'");
        target.mWinnerNameEuro2016 = finder.castView(view, R.id.winner_name_euro_2016, "field 'mWinnerNameEuro2016'");
        // The local view variable is reused: each listener is attached before the variable is
        // reassigned to the next button.
        view = finder.findRequiredView(source, R.id.shareFacebookSharingEuro2016, "method 'shareFacebookSharingEuro2016'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View view
                ) {
                    target.shareFacebookSharingEuro2016();
                }
            });
        view = finder.findRequiredView(source, R.id.shareTwitterSharingEuro2016, "method 'shareTwitterSharingEuro2016'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View view
                ) {
                    target.shareTwitterSharingEuro2016();
                }
            });
        view = finder.findRequiredView(source, R.id.moreSharingEuro2016, "method 'moreSharingEuro2016'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View view
                ) {
                    target.moreSharingEuro2016();
                }
            });
        view = finder.findRequiredView(source, R.id.doneSharingEuro2016, "method 'doneSharing'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View view
                ) {
                    target.doneSharing();
                }
            });
    }

    /**
     * The buttons keep their listeners; only the stored field is cleared.
     */
    @Override public void reset(T target) {
        target.mWinnerNameEuro2016 = null;
    }
}
