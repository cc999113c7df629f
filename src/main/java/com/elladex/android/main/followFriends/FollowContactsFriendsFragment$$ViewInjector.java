/*
 * Binds the fragment's view fields to views in its inflated layout and wires the go-onto-Elladex
 * button to the fragment's click handler. inject looks up each required view by id, casts it to
 * the field's type and assigns it. reset nulls the same five fields, so the fragment stops holding
 * views after its view goes away. ButterKnife.inject in the fragment's initView is what runs
 * inject.
 */
package com.elladex.android.main.followFriends;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class FollowContactsFriendsFragment$$ViewInjector<T extends FollowContactsFriendsFragment>
        implements ButterKnife.Injector<T>
{
    @Override
    @SuppressWarnings("unchecked")
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // so every one of these five views and the button must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.emptyStateLinearLayout, "field 'emptyStateLinearLayout'");
        target.emptyStateLinearLayout = finder.castView(view, R.id.emptyStateLinearLayout, "field 'emptyStateLinearLayout'");
        view = finder.findRequiredView(source, R.id.workingStateRelativeLayout, "field 'workingStateRelativeLayout'");
        target.workingStateRelativeLayout = finder.castView(view, R.id.workingStateRelativeLayout, "field 'workingStateRelativeLayout'");
        view = finder.findRequiredView(source, R.id.goOntoElladexLinearLayout, "field 'goOntoElladexLinearLayout'");
        target.goOntoElladexLinearLayout = finder.castView(view, R.id.goOntoElladexLinearLayout, "field 'goOntoElladexLinearLayout'");
        view = finder.findRequiredView(source, R.id.progressBarLinearLayout, "field 'progressBarLinearLayout'");
        target.progressBarLinearLayout = finder.castView(view, R.id.progressBarLinearLayout, "field 'progressBarLinearLayout'");
        // The button is not stored in a field; only this listener keeps a reference to target,
        // which is why target is final.
        view = finder.findRequiredView(source, R.id.goToElladexButton, "method 'onGoOntoElladexButtonClicked'");
        // DebouncingOnClickListener drops quick repeat taps, so the presenter gets one
        // go-onto-Elladex click per tap.
        view.setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(
                            View p0
                    )
                    {
                        target.onGoOntoElladexButtonClicked();
                    }
                });
    }

    @Override
    public void reset(T target)
    {
        // Only the five fields are cleared; the button's listener stays on the button view.
        target.recyclerView = null;
        target.emptyStateLinearLayout = null;
        target.workingStateRelativeLayout = null;
        target.goOntoElladexLinearLayout = null;
        target.progressBarLinearLayout = null;
    }
}
