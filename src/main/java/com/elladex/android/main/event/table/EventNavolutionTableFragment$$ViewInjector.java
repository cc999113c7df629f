/*
 * Binds the fragment's progress bar, list and error layout from the inflated view, and wires the
 * retry button to retryTextClick; reset clears the three fields again. inject must run after the
 * layout exists, because each lookup fails when its ID is absent.
 */
package com.elladex.android.main.event.table;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class EventNavolutionTableFragment$$ViewInjector<T extends EventNavolutionTableFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, quoting the given description, if no view has this ID, so the
        // layout must keep all four IDs.
        view = (View) finder.findRequiredView(source, R.id.progress_table_event_navolution, "field 'mProgress'");
        target.mProgress = (ProgressBar) finder.castView(view, R.id.progress_table_event_navolution, "field 'mProgress'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.errorLayout, "field 'mErrorLayout'");
        target.mErrorLayout = (LinearLayout) finder.castView(view, R.id.errorLayout, "field 'mErrorLayout'");
        view = (View) finder.findRequiredView(source, R.id.retryButton, "method 'retryTextClick'");
        // DebouncingOnClickListener ignores further clicks on any debounced view until the
        // re-enable it posts to the view has run, so a burst of taps calls retryTextClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retryTextClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared; the retry listener stays on the button.
        target.mProgress = null;
        target.mRecyclerView = null;
        target.mErrorLayout = null;
    }
}
