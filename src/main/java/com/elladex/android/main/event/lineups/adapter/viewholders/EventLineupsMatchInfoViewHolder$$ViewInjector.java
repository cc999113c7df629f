/*
 * Fills the match-info holder's six text fields from views found by id in the source. Referee,
 * attendance and weather each have one field named Static and one without, and reset clears all
 * six.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class EventLineupsMatchInfoViewHolder$$ViewInjector<T extends EventLineupsMatchInfoViewHolder> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws if any of the six ids is missing from the row layout, naming the
     * field in its message, so binding stops at the first absent one. The ids with info in them go
     * to the plain fields, and those without go to the Static fields.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.event_lineups_match_info_referee_text_view, "field 'refereeTextView'");
        target.refereeTextView = finder.castView(view, R.id.event_lineups_match_info_referee_text_view, "field 'refereeTextView'");
        view = finder.findRequiredView(source, R.id.event_lineups_match_referee_text_view, "field 'refereeStaticTextView'");
        target.refereeStaticTextView = finder.castView(view, R.id.event_lineups_match_referee_text_view, "field 'refereeStaticTextView'");
        view = finder.findRequiredView(source, R.id.event_lineups_match_attendence_text_view, "field 'attendenceStaticTextView'");
        target.attendenceStaticTextView = finder.castView(view, R.id.event_lineups_match_attendence_text_view, "field 'attendenceStaticTextView'");
        view = finder.findRequiredView(source, R.id.event_lineups_match_info_attendence_text_view, "field 'attendenceTextView'");
        target.attendenceTextView = finder.castView(view, R.id.event_lineups_match_info_attendence_text_view, "field 'attendenceTextView'");
        view = finder.findRequiredView(source, R.id.event_lineups_match_weather_text_view, "field 'weatherStaticTextView'");
        target.weatherStaticTextView = finder.castView(view, R.id.event_lineups_match_weather_text_view, "field 'weatherStaticTextView'");
        view = finder.findRequiredView(source, R.id.event_lineups_match_info_weather_text_view, "field 'weatherTextView'");
        target.weatherTextView = finder.castView(view, R.id.event_lineups_match_info_weather_text_view, "field 'weatherTextView'");
    }

    /**
     * Sets all six references to null; the holder's fields stay null until inject runs again.
     */
    @Override public void reset(T target) {
        target.refereeTextView = null;
        target.refereeStaticTextView = null;
        target.attendenceStaticTextView = null;
        target.attendenceTextView = null;
        target.weatherStaticTextView = null;
        target.weatherTextView = null;
    }
}
