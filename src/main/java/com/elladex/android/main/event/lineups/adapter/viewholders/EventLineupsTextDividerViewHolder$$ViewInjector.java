/*
 * Binds the divider holder's single text field to its view found by id in the source, and clears
 * it in reset. A missing id makes the lookup fail with the field name in its message.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class EventLineupsTextDividerViewHolder$$ViewInjector<T extends EventLineupsTextDividerViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.event_football_lineups_text_divider_view_holder_textview, "field 'dividerTextView'");
        target.dividerTextView = finder.castView(view, R.id.event_football_lineups_text_divider_view_holder_textview, "field 'dividerTextView'");
    }

    @Override public void reset(T target) {
        target.dividerTextView = null;
    }
}
