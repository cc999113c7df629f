/*
 * Fills the home player holder's name and shirt-number fields from views found by id in the
 * source, and clears both in reset.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class EventLineupsHomePlayerViewHolder$$ViewInjector<T extends EventLineupsHomePlayerViewHolder> implements ButterKnife.Injector<T> {
    /**
     * A missing id makes the lookup fail with the quoted field name in its message; castView then
     * casts the view to the field's CustomFontTextView type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.event_lineups_home_player_name_textview, "field 'nameTextViewView'");
        target.nameTextViewView = finder.castView(view, R.id.event_lineups_home_player_name_textview, "field 'nameTextViewView'");
        view = finder.findRequiredView(source, R.id.event_lineups_home_player_number_textview, "field 'shirtNumberTextView'");
        target.shirtNumberTextView = finder.castView(view, R.id.event_lineups_home_player_number_textview, "field 'shirtNumberTextView'");
    }

    @Override public void reset(T target) {
        target.nameTextViewView = null;
        target.shirtNumberTextView = null;
    }
}
