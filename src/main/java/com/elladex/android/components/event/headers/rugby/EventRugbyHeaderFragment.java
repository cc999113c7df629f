/*
 * Builds the header for a rugby event from the Parcelable event in the fragment arguments. It
 * takes team names directly from the event, matches them to the event's taxonomies for avatars and
 * fan zone links, and draws the banner, the date and location line, the team rows, the scores and
 * a status badge. addDataToView fills the name, avatar, taxonomy and flag fields that the view
 * setters read, so it runs before them both on creation and on refresh. The started flag is also
 * gated by the result status, and the live badge shows a period label taken from a string
 * resource. Pull to refresh asks the host activity to reload the event by id.
 */
package com.elladex.android.components.event.headers.rugby;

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
import com.elladex.android.utils.SportsUtils;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.squareup.otto.Subscribe;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class EventRugbyHeaderFragment extends Fragment implements OnRefreshListener {

	public static final String 		  TAG = "EventRugbyHeaderFragment";
	public static final String 		  EVENT_ID = "EVENT_ID";
	/**
	 * Argument key under which the caller stores the event as a Parcelable.
	 */
	public static final String 		  EVENT = "EVENT";
	public static final int 		  TYPE_GENERIC = 0, 
									  TYPE_LIVE_SCORES = 1;

	private View 					  view;
	/**
	 * Pixel size used as both width and height for avatar URLs; it is read from the same icon
	 * dimension as the football header.
	 */
	private int 					  avatarSize;
	private EventBaseResponse 		  event;


	// Fields for Rugby
	private LinearLayout 			  homeTeamContainer, 
									  awayTeamContainer;
	/**
	 * Boxed and null until addDataToView runs; every later reader unboxes them, so that method
	 * must come first.
	 */
	private Boolean 				  finished, 
									  started;
	private TextView 				  eventStatus, 
									  homeTeamNameTextView, 
									  homeTeamScoreTextView, 
									  awayTeamNameTextView, 
									  awayTeamScoreTextView, 
									  eventTeamSeperatorTextView, 
									  eventLeagueTextView, 
									  eventDateLocationTextView;	
	private ImageView 				  fanzoneImageView, 
									  homeTeamIconImageView, 
									  awayTeamIconImageView;

	/**
	 * Never cleared between binds, so a value that a refreshed event does not overwrite stays in
	 * place.
	 */
	private String 					  awayTeamName, 
									  homeTeamName, 
									  homeTeamAvatar, 
									  awayTeamAvatar, 
									  homeScore;
	private TaxonomyResponse 		  awayTeamTaxonomy, 
									  homeTeamTaxonomy;	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		view = inflater.inflate(R.layout.event_rugby_header, container, false);

		// getArguments must be non-null; a missing EVENT leaves event null, and the bare layout is
		// returned.
		event = getArguments().getParcelable(EVENT);

		// Views must be found before addDataToView sets the league text, and the flags and names
		// must exist before setupInfoView reads them.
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

		avatarSize = getResources().getDimensionPixelSize(R.dimen.footballTeamIconSize);

		// Get home and away team names from the event
		awayTeamName = event.getAwayTeamNameString();	
		// A null away name makes setAwayTeamView skip the whole away row.
		homeTeamName = event.getHomeTeamNameString();
		// description must be non-null. This is set before the taxonomy lookup, which reads the
		// names just assigned.
		eventLeagueTextView.setText(event.description.toUpperCase());

		// Get avatar URLS and taxonomies
		getAvatarUrlsAndTaxonomies();

		finished = DataEventsUtils.getFinishedStatus(event);

		// _results must be non-null, since its status is read here without a check. When a status
		// exists, fixture overrides the started flag: started true with status fixture gives
		// started false, so setStatus shows the start time.
		if(event._results.status == null){
			started  = DataEventsUtils.getStartedStatus(event);
		} else {
			started  = (DataEventsUtils.getStartedStatus(event) && !event._results.status.equals("fixture"));
		}

	}

	private void setImageBanner(){

		float ratioInverse = DeviceUtils.getInverseScreenRatio(getActivity());
		int height = DeviceUtils.getScreenHeight(getActivity());
		// For example, a height of 2000 and an inverse ratio of 0.5 give a width of 1000; the cast
		// truncates any fraction.
		int width = (int) (height*ratioInverse);

		// Get the banner image url from the first taxonomy; without one no banner is shown.
		if (event.taxonomies.isEmpty()) return;
		String bannerUrl = event.taxonomies.get(0).getEventBannerUrl(width, height);

		ImageLoader.getInstance().displayImage(bannerUrl, fanzoneImageView, ImageUtils.getFanzoneCoverImageOptions());

	}

	private void setupInfoView(){

		// The date is followed by a space and the location; a null location appears as the text
		// null.
		eventDateLocationTextView.setText(FormattingUtils.getEventsFormattedDate(event.getStartTime()) + " " + event.location);
		// The home row is drawn before the away row, so the away row's no-score branch can hide a
		// home score shown a moment earlier.
		setHomeTeamView();
		setAwayTeamView();
		setStatus();
	}

	// Loops over all taxonomy images from the api
	private void getAvatarUrlsAndTaxonomies(){

		// Loop over all taxonomy image urls and extract avatar url for each
		int taxonomySize = event.taxonomies.size(); 

		// The first exact name match wins, and setting i to the size stops the loop. A null
		// taxonomy name would throw on equals.
		for(int i = 0; i < taxonomySize; i++){
			if(event.taxonomies.get(i).name.equals(homeTeamName)){
				homeTeamAvatar = event.taxonomies.get(i).getAvatarUrl(avatarSize, avatarSize);
				homeTeamTaxonomy = event.taxonomies.get(i);
				i = taxonomySize;
			}
		}
		//Backup incase the homeTeamName not found in the taxonomy result
		if(homeTeamAvatar == null && homeTeamTaxonomy == null && taxonomySize > 0){
			// With no home match and a non-empty list, home takes the last taxonomy and the away
			// search below is skipped. For example, taxonomies A and B with no match give home = B
			// and leave no away link.
			homeTeamAvatar = event.taxonomies.get(taxonomySize-1).getAvatarUrl(avatarSize, avatarSize);
			homeTeamTaxonomy = event.taxonomies.get(taxonomySize-1);
		} else {
			// Also reached with an empty list, where the loop does nothing, and when home values
			// remain from an earlier bind.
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

		// Only sets the score visible; the hide is done by setAwayTeamView when the away score is
		// empty.
		if(!DataEventsUtils.getHomeTeamScore(event).equals("") && (started || finished)){
			homeTeamScoreTextView.setVisibility(View.VISIBLE);
			homeTeamScoreTextView.setText(DataEventsUtils.getHomeTeamScore(event));
		}

		// A listener from an earlier bind stays attached if the taxonomy is null now, and it reads
		// the field at click time.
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

				// With scores, the separator becomes a faint 12sp bar. Otherwise both scores are
				// hidden and vs returns at full opacity and 25sp.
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

			// Checked before started, so a finished event always reads FT.
			status = "FT";

			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){

				eventStatus.setBackground(EllaDexApplication.getAppContext().getResources().getDrawable(R.drawable.border_square_football_event_finished, getContext().getTheme()));


			} else {

				eventStatus.setBackground(EllaDexApplication.getAppContext().getResources().getDrawable(R.drawable.border_square_football_event_finished));


			}

		} else if (started) {

			// Check if we have result data in the event
			if(event._results != null && event._results.status != null){

				// Only this branch makes the badge visible. The finished and upcoming branches
				// leave visibility unchanged, so a badge hidden below stays hidden on later binds
				// until this branch runs again.
				eventStatus.setVisibility(View.VISIBLE);

				// Find the event period status
				int periodStr = SportsUtils.getRugbyEventPeriodString(event._results.status);
				// SportsUtils maps the status text to a string resource id, which is resolved
				// through this fragment's context.
				status = this.getContext().getResources().getString(periodStr);

				// Set the live background
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){

					eventStatus.setBackground(EllaDexApplication.getAppContext().getResources().getDrawable(R.drawable.border_square_football_event_live, getContext().getTheme()));

				} else {

					eventStatus.setBackground(EllaDexApplication.getAppContext().getResources().getDrawable(R.drawable.border_square_football_event_live));
				}

			} else {
				// A started event with no result status hides the badge completely and gets no
				// live background.
				eventStatus.setVisibility(View.GONE);
				status = "";
			}

		} else {

			// Not started: the start time is shown, and clearing the background drops any earlier
			// badge drawable.
			status = FormattingUtils.getFormattedTime(event.getStartTime());
			eventStatus.setBackground(null);
		}

		eventStatus.setText(status);
	}


	/**
	 * Otto delivers this after the views exist. this.event is needed because the parameter has the
	 * same name, and unlike onCreateView, getResults is not called on the new event.
	 */
	@Subscribe
	public void onEventRefreshed(RefreshEventDetailsEvent event){

		// Refresh does not redraw the banner or date/location.
		this.event = event.event;
		addDataToView();
		setHomeTeamView();
		setAwayTeamView();
		setStatus();

	}

	/**
	 * Casts the host to EventActivity and reads event.id, so both must hold when a pull starts.
	 */
	@Override
	public void onRefreshStarted(View view) {

		// Reload the event from its id
		((EventActivity) getActivity()).loadEventFromID(event.id);
	}

}
