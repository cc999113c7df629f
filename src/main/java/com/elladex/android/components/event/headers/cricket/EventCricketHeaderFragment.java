/*
 * Displays the header of a cricket event and acts as the passive view for
 * EventCricketHeaderPresenter. onCreateView inflates the layout, binds the widgets and creates the
 * presenter. When an "EVENT" parcelable is in the arguments, it hands that event to the presenter
 * for the first full render. The presenter then pushes strings and image URLs back through the
 * interface methods, and reads screen and avatar sizes from here to size its image requests. A
 * RefreshEventDetailsEvent delivered through the Otto bus replaces the stored event and triggers a
 * partial re-render.
 */
package com.elladex.android.components.event.headers.cricket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.components.event.headers.EventHeaderBaseFragment;
import com.elladex.android.model.events.RefreshEventDetailsEvent;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.squareup.otto.Subscribe;

public class EventCricketHeaderFragment extends EventHeaderBaseFragment implements EventCricketHeaderFragmentInterface {

    /**
     * Filled by ButterKnife.inject in onCreateView. Each ID must exist in the event_cricket_header
     * layout.
     */
    @InjectView(R.id.backgroundHeaderImageView) ImageView backgroundHeaderImageView;
    @InjectView(R.id.eventDateAndLocationTextView) TextView dateAndLocationTextView;
    @InjectView(R.id.eventTitleTextView) TextView eventTitleTextView;
    @InjectView(R.id.homeTeamImageView) ImageView homeTeamImageView;
    @InjectView(R.id.awayTeamImageView) ImageView awayTeamImageView;
    @InjectView(R.id.home_team_name_text_view) TextView homeTeamNameTextView;
    @InjectView(R.id.homeTeamScoreTextView) TextView homeTeamScoreTextView;
    @InjectView(R.id.away_team_name_text_view) TextView awayTeamNameTextView;
    @InjectView(R.id.away_team_score_text_view) TextView awayTeamScoreTextView;
    @InjectView(R.id.localLiveInningTextView) TextView localLiveInningTextView;
    @InjectView(R.id.awayLiveInningTextView) TextView awayLiveInningTextView;
    @InjectView(R.id.scoreTextView) TextView scoreSummaryTextView;
    @InjectView(R.id.matchDayTextView) TextView matchDayTextView;

    /**
     * The last event received, either from the arguments or from a refresh. The presenter keeps
     * its own cast copy alongside it.
     */
    EventBaseResponse event;
    EventCricketHeaderPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.event_cricket_header, container, false);

        // Binding must happen before the presenter is created and fed, because setEventInformation
        // at once calls the show methods that use these fields.
        ButterKnife.inject(this, view);

        presenter = new EventCricketHeaderPresenter(this);

        // Without an "EVENT" argument the presenter is never given data, and the widgets keep what
        // the layout defines until a refresh arrives.
        if (getArguments().getParcelable("EVENT") != null) {
            event = getArguments().getParcelable("EVENT");
            presenter.setEventInformation(event);
        }

        return view;
    }

    @Override
    public void showEventTitle(String title) {
        eventTitleTextView.setText(title);
    }

    @Override
    public void showDateAndLocation(String dateAndLocation) {
        dateAndLocationTextView.setText(dateAndLocation);
    }

    @Override
    public void showScoreSummary(String summary) {
        scoreSummaryTextView.setText(summary);
    }

    /**
     * Universal Image Loader loads the image asynchronously, and an empty URL from the presenter
     * is passed on as it is.
     */
    @Override
    public void showHomeTeamAvatar(String homeUrlAvatar) {
        ImageLoader.getInstance().displayImage(homeUrlAvatar, homeTeamImageView, ImageUtils.getFanzoneImageOptions(true, true));
    }

    @Override
    public void showAwayTeamAvatar(String awayUrlAvatar) {
        ImageLoader.getInstance().displayImage(awayUrlAvatar, awayTeamImageView, ImageUtils.getFanzoneImageOptions(true, true));
    }

    @Override
    public void showHomeTeamName(String homeTeam) {
        homeTeamNameTextView.setText(homeTeam);
    }

    @Override
    public void showAwayTeamName(String awayTeam) {
        awayTeamNameTextView.setText(awayTeam);
    }

    @Override
    public void showBackgroundImage(String url) {
        ImageLoader.getInstance().displayImage(url, backgroundHeaderImageView, ImageUtils.getFanzoneCoverImageOptions());
    }

    /**
     * Besides setting the text, this makes the score visible. The presenter calls it only for a
     * non-empty score, so a team without an innings keeps its view's current visibility.
     */
    @Override
    public void setLocalTeamScore(String localTeamScore) {
        homeTeamScoreTextView.setText(localTeamScore);
        homeTeamScoreTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAwayTeamScore(String awayTeamScore) {
        awayTeamScoreTextView.setText(awayTeamScore);
        awayTeamScoreTextView.setVisibility(View.VISIBLE);
    }

    /**
     * The two inning badges exclude each other: showing the home team's badge clears and hides the
     * away badge, and the next method does the reverse.
     */
    @Override
    public void showLocalLiveBattingInning(String inningTeamString) {
        localLiveInningTextView.setText(inningTeamString);
        localLiveInningTextView.setVisibility(View.VISIBLE);

        awayLiveInningTextView.setVisibility(View.GONE);
        awayLiveInningTextView.setText("");
    }

    @Override
    public void showAwayLiveBattingInning(String inningTeamString) {
        awayLiveInningTextView.setText(inningTeamString);
        awayLiveInningTextView.setVisibility(View.VISIBLE);

        localLiveInningTextView.setVisibility(View.GONE);
        localLiveInningTextView.setText("");
    }

    /**
     * Hides and clears both badges, for a match that has no live inning to show.
     */
    @Override
    public void hideLiveBattingInning() {
        localLiveInningTextView.setVisibility(View.GONE);
        localLiveInningTextView.setText("");
        awayLiveInningTextView.setVisibility(View.GONE);
        awayLiveInningTextView.setText("");
    }

    @Override
    public void showMatchDay(String matchDayString) {
        matchDayTextView.setText(matchDayString);
        matchDayTextView.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter uses this size for both teams' avatar requests. Android reports 0 until the
     * view has been laid out, which is still the case during onCreateView.
     */
    @Override
    public int getHomeTeamAvatarWidth() {
        return homeTeamImageView.getWidth();
    }

    @Override
    public int getHomeTeamAvatarHeight() {
        return homeTeamImageView.getHeight();
    }

    /**
     * The presenter multiplies this height by getInverseScreenRatio to get the background image
     * width.
     */
    @Override
    public int getScreenHeight() {
        return DeviceUtils.getScreenHeight(getActivity());
    }

    @Override
    public float getInverseScreenRatio() {
        return DeviceUtils.getInverseScreenRatio(getActivity());
    }

    /**
     * Otto calls this only while the fragment is registered on a bus. The refresh re-renders the
     * title, date, match day, summary and scores, but not the background, avatars or team names.
     */
    @Subscribe
    public void onEventRefreshed(RefreshEventDetailsEvent refreshEvent) {
        event = refreshEvent.event;
        presenter.updateEventInformation(event);
    }

}
