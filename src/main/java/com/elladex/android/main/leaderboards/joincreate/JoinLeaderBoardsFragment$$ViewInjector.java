/*
 * ButterKnife injector for JoinLeaderBoardsFragment. inject runs when the fragment calls
 * ButterKnife.inject, and reset runs when it calls ButterKnife.reset. inject looks up four
 * required views, keeps a reference to the joinEuro2016 view, and wires each view's click to the
 * matching fragment method: joinEuro2016, joinPrivate, joinPublic or createLeague.
 */
package com.elladex.android.main.leaderboards.joincreate;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class JoinLeaderBoardsFragment$$ViewInjector<T extends JoinLeaderBoardsFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the inflated layout. The description
        // string names the field and method in that error.
        view = finder.findRequiredView(source, R.id.joinEuro2016, "field 'joinEuro2016' and method 'joinEuro2016'");
        target.joinEuro2016 = finder.castView(view, R.id.joinEuro2016, "field 'joinEuro2016'");
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a fast double tap does not launch the action twice.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.joinEuro2016();
                }
            });
        // This view, like the two after it, gets only a click binding and no field.
        view = finder.findRequiredView(source, R.id.joinLeaguesJoinPrivate, "method 'joinPrivate'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.joinPrivate();
                }
            });
        view = finder.findRequiredView(source, R.id.joinLeaguesJoinPublic, "method 'joinPublic'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.joinPublic();
                }
            });
        view = finder.findRequiredView(source, R.id.joinLeaguesCreate, "method 'createLeague'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.createLeague();
                }
            });
    }

    /**
     * Only joinEuro2016 is held as a field, so it is the only thing cleared. The click listeners
     * stay on the views.
     */
    @Override public void reset(T target) {
        target.joinEuro2016 = null;
    }
}
