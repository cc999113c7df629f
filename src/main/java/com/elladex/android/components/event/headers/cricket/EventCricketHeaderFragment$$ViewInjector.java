/*
 * Copies each view of the cricket header layout from a source into the matching field of an
 * EventCricketHeaderFragment, and clears those fields again. inject looks up thirteen IDs in turn,
 * each with findRequiredView and then castView, so a layout missing any of them stops the binding
 * with an error naming that field. reset nulls the same thirteen fields. ButterKnife.inject,
 * called by the fragment after it inflates its layout, leads here.
 */
package com.elladex.android.components.event.headers.cricket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class EventCricketHeaderFragment$$ViewInjector<T extends EventCricketHeaderFragment> implements ButterKnife.Injector<T> {
    /**
     * The source is whatever the caller passed to ButterKnife.inject, here the inflated root view,
     * and finder decides how IDs are resolved against it. The quoted field descriptions only
     * appear in error messages.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One reused local holds each looked-up view until castView converts it to the field's
        // declared type, ImageView or TextView.
        view = finder.findRequiredView(source, R.id.backgroundHeaderImageView, "field 'backgroundHeaderImageView'");
        target.backgroundHeaderImageView = finder.castView(view, R.id.backgroundHeaderImageView, "field 'backgroundHeaderImageView'");
        view = finder.findRequiredView(source, R.id.eventDateAndLocationTextView, "field 'dateAndLocationTextView'");
        target.dateAndLocationTextView = finder.castView(view, R.id.eventDateAndLocationTextView, "field 'dateAndLocationTextView'");
        view = finder.findRequiredView(source, R.id.eventTitleTextView, "field 'eventTitleTextView'");
        target.eventTitleTextView = finder.castView(view, R.id.eventTitleTextView, "field 'eventTitleTextView'");
        view = finder.findRequiredView(source, R.id.homeTeamImageView, "field 'homeTeamImageView'");
        target.homeTeamImageView = finder.castView(view, R.id.homeTeamImageView, "field 'homeTeamImageView'");
        view = finder.findRequiredView(source, R.id.awayTeamImageView, "field 'awayTeamImageView'");
        target.awayTeamImageView = finder.castView(view, R.id.awayTeamImageView, "field 'awayTeamImageView'");
        // IDs mix snake_case and camelCase, and each must match the layout exactly.
        view = finder.findRequiredView(source, R.id.home_team_name_text_view, "field 'homeTeamNameTextView'");
        target.homeTeamNameTextView = finder.castView(view, R.id.home_team_name_text_view, "field 'homeTeamNameTextView'");
        view = finder.findRequiredView(source, R.id.homeTeamScoreTextView, "field 'homeTeamScoreTextView'");
        target.homeTeamScoreTextView = finder.castView(view, R.id.homeTeamScoreTextView, "field 'homeTeamScoreTextView'");
        view = finder.findRequiredView(source, R.id.away_team_name_text_view, "field 'awayTeamNameTextView'");
        target.awayTeamNameTextView = finder.castView(view, R.id.away_team_name_text_view, "field 'awayTeamNameTextView'");
        view = finder.findRequiredView(source, R.id.away_team_score_text_view, "field 'awayTeamScoreTextView'");
        target.awayTeamScoreTextView = finder.castView(view, R.id.away_team_score_text_view, "field 'awayTeamScoreTextView'");
        view = finder.findRequiredView(source, R.id.localLiveInningTextView, "field 'localLiveInningTextView'");
        target.localLiveInningTextView = finder.castView(view, R.id.localLiveInningTextView, "field 'localLiveInningTextView'");
        view = finder.findRequiredView(source, R.id.awayLiveInningTextView, "field 'awayLiveInningTextView'");
        target.awayLiveInningTextView = finder.castView(view, R.id.awayLiveInningTextView, "field 'awayLiveInningTextView'");
        // Field names do not always match their IDs: scoreTextView fills scoreSummaryTextView, and
        // eventDateAndLocationTextView fills dateAndLocationTextView.
        view = finder.findRequiredView(source, R.id.scoreTextView, "field 'scoreSummaryTextView'");
        target.scoreSummaryTextView = finder.castView(view, R.id.scoreTextView, "field 'scoreSummaryTextView'");
        view = finder.findRequiredView(source, R.id.matchDayTextView, "field 'matchDayTextView'");
        target.matchDayTextView = finder.castView(view, R.id.matchDayTextView, "field 'matchDayTextView'");
    }

    /**
     * Drops every view reference that inject set, so the fragment no longer holds the view
     * hierarchy. Calls through these fields would throw NullPointerException until inject runs
     * again.
     */
    @Override public void reset(T target) {
        target.backgroundHeaderImageView = null;
        target.dateAndLocationTextView = null;
        target.eventTitleTextView = null;
        target.homeTeamImageView = null;
        target.awayTeamImageView = null;
        target.homeTeamNameTextView = null;
        target.homeTeamScoreTextView = null;
        target.awayTeamNameTextView = null;
        target.awayTeamScoreTextView = null;
        target.localLiveInningTextView = null;
        target.awayLiveInningTextView = null;
        target.scoreSummaryTextView = null;
        target.matchDayTextView = null;
    }
}
