/*
 * Binds the welcome fragment's two buttons through debounced listeners: euro2016LetsGo calls
 * startEuro2016() and euro2016WelcomeNotNow calls goToMainScreen(). Both views must exist in the
 * layout or findRequiredView fails.
 */
package com.elladex.android.main.euro2016bracket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class WelcomeEuro2016BracketFragment$$ViewInjector<T extends com.elladex.android.main.euro2016bracket.WelcomeEuro2016BracketFragment>
implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.euro2016LetsGo, "method 'startEuro2016'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View view
                ) {
                    target.startEuro2016();
                }
            });
        view = finder.findRequiredView(source, R.id.euro2016WelcomeNotNow, "method 'goToMainScreen'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View view
                ) {
                    target.goToMainScreen();
                }
            });
    }

    /**
     * Nothing to clear, since only click handlers are bound and no view is stored in a field.
     */
    @Override public void reset(T target) {
    }
}
