/*
 * Builds the header for a football event from the Parcelable event in the fragment arguments. It
 * finds the views, derives home and away team names from the prediction options or the summary,
 * and matches those names to the event's taxonomies for avatars and fan zone links. It then draws
 * the banner, the date and location line, the team rows, the scores and a status badge.
 * addDataToView and getAvatarUrlsAndTaxonomies fill fields that the view setters read, so they
 * must run first. A refresh event from Otto swaps in a new event and rebinds everything except the
 * banner and the date line, and pull to refresh asks the host activity to reload the event by id.
 */
package com.elladex.android.components.event.headers.football;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.components.event.EventActivity;
import com.elladex.android.model.events.RefreshEventDetailsEvent;
import com.elladex.android.utils.DataEventsUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.squareup.otto.Subscribe;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class EventFootballHeaderFragment extends Fragment implements OnRefreshListener {

	public static final String TAG = "EventSummaryActivity";
	public static final String EVENT_ID = "EVENT_ID";
	/**
	 * Argument key under which the caller stores the event as a Parcelable; onCreateView reads the
	 * event from this key.
	 */
	public static final String EVENT = "EVENT";
	public static final int TYPE_GENERIC	   = 0, 
							TYPE_LIVE_SCORES   = 1;

	private View 								  view;
	/**
	 * Pixel size of the team icon dimension, used as both width and height when avatar URLs are
	 * requested.
	 */
	private int 								  avatarSize;
	private EventBaseResponse 					  event;

	// Fields for Football
	private LinearLayout 						  homeTeamContainer, 
												  awayTeamContainer;
	/**
	 * Boxed flags that stay null until addDataToView sets them; the later readers unbox them, so
	 * setHomeTeamView, setAwayTeamView and setStatus must not run before it.
	 */
	private Boolean 							  finished, 
												  started;
	private TextView 							  eventStatus, 
												  homeTeamNameTextView, 
												  homeTeamScoreTextView, 
												  awayTeamNameTextView, 
												  awayTeamScoreTextView, 
												  eventTeamSeperatorTextView, 
												  eventLeagueTextView, 
												  eventDateLocationTextView;	
	private ImageView 							  fanzoneImageView, 
												  homeTeamIconImageView, 
												  awayTeamIconImageView;
	/**
	 * Filled by addDataToView and getAvatarUrlsAndTaxonomies and never cleared, so a field that a
	 * later event does not overwrite keeps its earlier value across refreshes.
	 */
	private String 								  awayTeamName, 
												  homeTeamName, 
												  homeTeamAvatar, 
												  awayTeamAvatar,
												  homeScore;
	/**
	 * The click listeners read these fields at click time rather than when they are attached, so a
	 * link follows whatever the latest bind stored.
	 */
	private TaxonomyResponse 					  awayTeamTaxonomy, 
												  homeTeamTaxonomy;	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		view = inflater.inflate(R.layout.event_football_header, container, false);

		// getArguments must be non-null; if EVENT holds no value, event is null and the inflated
		// layout is returned with no data bound.
		event = getArguments().getParcelable(EVENT);

		// The order matters: views must be found before addDataToView writes the league text, and
		// addDataToView must set avatarSize, the names and both flags before setupInfoView reads
		// them.
		if (event != null) {

			// Setup Members
			event.getResults();

			// Find and initialise layout fields
			setLayoutFields();

			// Add text data
			addDataToView();

			// Set image banner
			setImageBanner();

			// Setup the info view
			setupInfoView();

		} else {

			// Warn Developer
			Log.e("Event not found.");
		}

		return view;
	}

	// Links layout fields to local members
	private void setLayoutFields(){

		fanzoneImageView = (ImageView) view.findViewById(R.id.event_image);
		eventLeagueTextView = (TextView) view.findViewById(R.id.event_league_text);
		eventDateLocationTextView= (TextView) view.findViewById(R.id.event_date_location);

		eventStatus = (TextView) view.findViewById(R.id.event_status);
		homeTeamContainer = (LinearLayout) view.findViewById(R.id.event_home_team_container);
		homeTeamNameTextView = (TextView) view.findViewById(R.id.event_home_team);
		homeTeamIconImageView = (ImageView) view.findViewById(R.id.event_home_team_icon);
		homeTeamScoreTextView = (TextView) view.findViewById(R.id.event_home_team_score);

		// Away team
		awayTeamContainer = (LinearLayout) view.findViewById(R.id.event_away_team_container);
		awayTeamNameTextView = (TextView) view.findViewById(R.id.event_away_team);
		awayTeamIconImageView = (ImageView) view.findViewById(R.id.event_away_team_icon);
		awayTeamScoreTextView = (TextView) view.findViewById(R.id.event_away_team_score);
		eventTeamSeperatorTextView = (TextView) view.findViewById(R.id.event_team_seperator);

	}

	// Adds fields from the event model to the view
	private void addDataToView(){

		// Read before the taxonomy lookup below, which sizes every avatar URL with it.
		avatarSize = getResources().getDimensionPixelSize(R.dimen.footballTeamIconSize);

		// Breakdown prediction options into home/away team names
		int predSize = event.prediction_options != null ? event.prediction_options.size() : 0;

		// Names come from the options only when there are one to three of them, the first is
		// named, and there are either exactly two with a named second or three with a named third.
		// For example, three options named at 0 and 2 give home = option 0 and the away name from
		// DataEventsUtils, while a single option fails the second test. On the fallback,
		// awayTeamName keeps its previous value, which is null on the first bind.
		if(event.prediction_options != null && predSize > 0 && predSize <= 3 && event.prediction_options.get(0).name != null 
				&& ((predSize == 2 && event.prediction_options.get(1).name != null) || (predSize > 2 && event.prediction_options.get(2).name != null))){

			homeTeamName = event.prediction_options.get(0).name;		
			awayTeamName = DataEventsUtils.getAwayTeamName(event, predSize);
		} else {

			// Fall back to the event summary
			homeTeamName = event.summary;
		}

		// Get avatar URLS and taxonomies
		getAvatarUrlsAndTaxonomies();

		// description must be non-null here.
		eventLeagueTextView.setText(event.description.toUpperCase());
		// setStatus checks finished before started, so finished wins when both are true.
		finished = DataEventsUtils.getFinishedStatus(event);
		started  = DataEventsUtils.getStartedStatus(event);
	}

	private void setImageBanner(){

		float ratioInverse = DeviceUtils.getInverseScreenRatio(getActivity());
		int height = DeviceUtils.getScreenHeight(getActivity());
		// Width is derived from height: a height of 1920 and an inverse ratio of 0.5625 give 1080,
		// and the cast drops any fraction.
		int width = (int) (height*ratioInverse);

		// Get the banner image url from the first taxonomy; without one no banner is shown.
		if (event.taxonomies.isEmpty()) return;
		String bannerUrl = event.taxonomies.get(0).getEventBannerUrl(width, height);

		ImageLoader.getInstance().displayImage(bannerUrl, fanzoneImageView, ImageUtils.getFanzoneCoverImageOptions());

	}

	private void setupInfoView(){

		// String concatenation turns a null location into the text null.
		eventDateLocationTextView.setText(FormattingUtils.getEventsFormattedDate(event.getStartTime()) + " " + event.location);
		// setAwayTeamView must run after setHomeTeamView because its no-score branch hides the
		// home score that setHomeTeamView may just have shown.
		setHomeTeamView();
		setAwayTeamView();
		setStatus();
	}

	// Loops over all taxonomy images from the api
	private void getAvatarUrlsAndTaxonomies(){

		// Loop over all taxonomy image urls and extract avatar url for each
		int taxonomySize = event.taxonomies.size(); 

		// The first taxonomy whose name equals homeTeamName wins, and setting i to the size ends
		// the loop. Every taxonomy name must be non-null, since equals is called on it.
		for(int i = 0; i < taxonomySize; i++){
			if(event.taxonomies.get(i).name.equals(homeTeamName)){
				homeTeamAvatar = event.taxonomies.get(i).getAvatarUrl(avatarSize, avatarSize);
				homeTeamTaxonomy = event.taxonomies.get(i);
				i = taxonomySize;
			}
		}
		
		//Backup incase the homeTeamName not found in the taxonomy result
		if(homeTeamAvatar == null && homeTeamTaxonomy == null && taxonomySize > 0){
			// The fallback takes the last taxonomy, and the away lookup in the else branch is then
			// skipped. For example, taxonomies A, B and C with home name X give home = C and leave
			// no away avatar or link. Because this test reads the fields, a home match kept from
			// an earlier bind bypasses the fallback.
			homeTeamAvatar = event.taxonomies.get(taxonomySize-1).getAvatarUrl(avatarSize, avatarSize);
			homeTeamTaxonomy = event.taxonomies.get(taxonomySize-1);
		} else {
			// Reached when home matched, when an earlier bind left home values, or when the list
			// is empty, in which case the loop does nothing.
			if(awayTeamName != null){
				for(int i = 0; i < taxonomySize; i++){
					if(event.taxonomies.get(i).name.equals(awayTeamName)){
						awayTeamAvatar = event.taxonomies.get(i).getAvatarUrl(avatarSize, avatarSize);
						awayTeamTaxonomy = event.taxonomies.get(i);
						i = taxonomySize;
					}
				}
			}
		}
	}

	private void setHomeTeamView(){

		// Set home team info
		homeTeamNameTextView.setText(homeTeamName);
		ImageLoader.getInstance().displayImage(homeTeamAvatar, homeTeamIconImageView, ImageUtils.getFanzoneImageOptions(true, true));

		// Needs both flags set. This only shows the score; hiding it is left to setAwayTeamView.
		if(!DataEventsUtils.getHomeTeamScore(event).equals("") && (started || finished)){
			homeTeamScoreTextView.setVisibility(View.VISIBLE);
			homeTeamScoreTextView.setText(DataEventsUtils.getHomeTeamScore(event));
		}

		// Without a taxonomy no listener is set, but one attached on an earlier bind stays in
		// place.
		if(homeTeamTaxonomy != null){
			// Set home team onclick to go to fan the fan zone
			homeTeamContainer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					LaunchActivityUtils.launchFanzoneStandAloneActivity(getActivity(), homeTeamTaxonomy);

				}
			});
		}
	}

	private void setAwayTeamView(){

		// Without an away name, the away row, the separator and both score visibilities are left
		// as the layout or an earlier bind set them.
		if(awayTeamName != null){

			// Set away team info
			awayTeamNameTextView.setText(awayTeamName);
			ImageLoader.getInstance().displayImage(awayTeamAvatar, awayTeamIconImageView, ImageUtils.getFanzoneImageOptions(true, true));

			if(awayTeamTaxonomy != null){
				// Set away team onclick to go to fan the fan zone
				awayTeamContainer.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LaunchActivityUtils.launchFanzoneStandAloneActivity(getActivity(), awayTeamTaxonomy);

					}
				});
			}

			// Check if score has happened and if so display it. 
			if(!DataEventsUtils.getAwayTeamScore(event).equals("") && (started || finished)){

				// With scores, the separator becomes a faint 12sp bar. The else branch hides both
				// scores, including a home score shown just before, and restores a full-opacity
				// 25sp vs.
				awayTeamScoreTextView.setVisibility(View.VISIBLE);
				awayTeamScoreTextView.setText(DataEventsUtils.getAwayTeamScore(event)); 
				eventTeamSeperatorTextView.setText("|");
				eventTeamSeperatorTextView.setAlpha(0.3f);
				eventTeamSeperatorTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			} else {

				homeTeamScoreTextView.setVisibility(View.GONE);
				awayTeamScoreTextView.setVisibility(View.GONE);
				eventTeamSeperatorTextView.setText("vs");
				eventTeamSeperatorTextView.setAlpha(1f);
				eventTeamSeperatorTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			}
		}
	}

	private void setStatus(){

		String status;

		// Check if event is finished, live or in future
		if (finished){

			// Shown as FT even when started is also true, since this branch is checked first.
			status = "FT";

			// From Lollipop the theme-aware getDrawable overload is used; older versions use the
			// single-argument form.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){

				eventStatus.setBackground(EllaDexApplication.getAppContext().getResources().getDrawable(R.drawable.border_square_football_event_finished, getContext().getTheme()));

			} else {

				eventStatus.setBackground(EllaDexApplication.getAppContext().getResources().getDrawable(R.drawable.border_square_football_event_finished));
			}

		} else if (started) {

			// Check if we have result data in the event
			if(event._results != null && event._results.status != null){

				// Find the event period status
				status = event._results.status;

			} else {
				// A started event with no result status still gets the live background, with empty
				// text.
				status = "";
			}

			// Set the live background
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){

				eventStatus.setBackground(EllaDexApplication.getAppContext().getResources().getDrawable(R.drawable.border_square_football_event_live, getContext().getTheme()));

			} else {

				eventStatus.setBackground(EllaDexApplication.getAppContext().getResources().getDrawable(R.drawable.border_square_football_event_live));
			}

		} else {

			// Before the start, the badge shows the start time, and clearing the background
			// removes any drawable left by an earlier bind.
			status = FormattingUtils.getFormattedTime(event.getStartTime());
			eventStatus.setBackground(null);
		}

		eventStatus.setText(status);

	}


	/**
	 * Delivered by the Otto bus, and it needs the views found in onCreateView. The parameter
	 * shadows the field, hence this.event. Unlike onCreateView, it does not call getResults on the
	 * new event.
	 */
	@Subscribe
	public void onEventRefreshed(RefreshEventDetailsEvent event){

		// Refresh rebinds names, teams, scores and status badge only. The banner and date/location
		// stay as first drawn.
		this.event = event.event;
		addDataToView();
		setHomeTeamView();
		setAwayTeamView();
		setStatus();

	}

	/**
	 * The host must be an EventActivity, and event must be non-null, or this throws.
	 */
	@Override
	public void onRefreshStarted(View view) {

		// Reload the event from its id
		((EventActivity) getActivity()).loadEventFromID(event.id);
	}

}
