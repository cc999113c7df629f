/*
 * Lists taxonomies a user can post or share to, with a search mode that merges live events into
 * the results. onCreate binds the views, and init fills the adapter from the user profile's
 * taxonomies. When that list is empty, init requests the user-sports list over the network
 * instead; in both cases it then asks the presenter for live events. The presenter calls back into
 * liveEventAvailable, which merges live-event rows into the list and, once no further page is
 * expected, runs the text search through searchFanzone. Picking a non-live row either returns the
 * choice to the caller or opens the share screen; a live row opens its event.
 */
package com.elladex.android.components.taxonomyList;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.speech.RecognizerIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.widget.events.EventsInteractor;
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.utils.DataUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.EventUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.ViewUtils;
import com.elladex.backend.builders.get.TaxonomySearchRequestBuilder;
import com.elladex.backend.builders.get.UserSportsRequestBuilder;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.network.VolleySingleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaxonomyListActivity extends AppCompatBaseActivity implements TaxonomyListActivityInterface {



	private static final String TAG = "TaxonomyListActivity";
	@InjectView(R.id.toolbar)
	public Toolbar toolbar;
	@InjectView (R.id.progress)
	public ProgressBar progress;
	@InjectView (R.id.search_view)
	public MaterialSearchView searchView;
	@InjectView (R.id.list)
	ListView listView;
	@InjectView (R.id.empty_results_container)
	LinearLayout empty;
	/**
	 * Taxonomies from the user profile, replaced by the response when a user-sports request
	 * (userSports true) succeeds.
	 */
	ArrayList<TaxonomyBaseResponse> userFanzones = new ArrayList<>();
	/**
	 * Cancelled in onPause, before each search and when the query is cleared.
	 */
	AsyncTask<Void, Void, ArrayList<TaxonomyResponse>> searchFanzones;
	/**
	 * Result keys written by finishActivity; showMyFollowers also reads TAXONOMY_ID from the
	 * launch extras.
	 */
	public static final String TAXONOMY_ID = "TAXONOMY_ID";
	public static final String TAXONOMY_NAME = "TAXONOMY_NAME";
	public static final String TAXONOMY_ICON_URL = "TAXONOMY_ICON_URL";
	/**
	 * When the launch extras contain FROM_SHARE, picking a row returns a result instead of opening
	 * the share screen.
	 */
	public static final String FROM_SHARE = "FROM_SHARE";

	public static final String FROM_POST = "FROM_POST";

	public static final String FROM_MEDIA_EVENT = "FROM_MEDIA_EVENT";
	/**
	 * Set while the last row is shown in search mode with a term, and passed to
	 * EventUtils.getTaxonomiesFromLiveEvent when the next live-event page is merged.
	 */
	private boolean addLiveEventsInSearchModePositionEnd;
	/**
	 * Makes liveEventAvailable start the text search at most once per query change or search open
	 * or close; each of those resets it to false.
	 */
	private boolean fanzoneNonLiveUpdated;
	private TaxonomyListPresenter mTaxonomyListPresenter;
	/**
	 * SportAdapter is built over this list, and liveEventAvailable stores the result of merging
	 * live events into it.
	 */
	private ArrayList<TaxonomyBaseResponse> userFanzonesCopy = new ArrayList<>();
	/**
	 * Stays -1 until showMyFollowers reads TAXONOMY_ID from the extras.
	 */
	private int taxonomyId = -1;
	private View footerView;
	private SportAdapter adapter;
	/**
	 * Records which request the last searchFanzones call made; the response listener replaces
	 * userFanzones only when it is true.
	 */
	private boolean userSports;
	/**
	 * Query of the last search, reported together with the result count on success.
	 */
	private String searchedQuery;
	/**
	 * Trimmed search text. When it is null or empty, searchFanzone does nothing and the last row
	 * does not page.
	 */
	private String mSearchTerm;
	/**
	 * Participant ids of the latest live events. They are cleared on every query change and
	 * whenever search opens or closes, so stale events are not applied to the next results.
	 */
	private List<String> liveEventsParticipantsIds;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The slide-in pair here is reversed by onBackPressed.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		setContentView(R.layout.taxonomy_recycler_view);
		// Views must be injected before init, which uses listView, progress and searchView.
		ButterKnife.inject(this);
		init();
		MixpanelAnalyticsProvider.pageLoaded("Write Post", "Fanzone Selection");


	}



	@Override
	public void onPause () {
		super.onPause();

		// Cancelling with interruption keeps a pending search task from running after the screen
		// leaves the foreground.
		if (searchFanzones != null)
			searchFanzones.cancel(true);
	}

	@Override
	public void onBackPressed () {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		getMenuInflater().inflate(R.menu.search_menu, menu);
		MenuItem item = menu.findItem(R.id.action_search);
		// Ties the search view to the toolbar action, so tapping it opens the search and fires
		// onSearchViewShown.
		searchView.setMenuItem(item);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
			// The toolbar's up button, shown as a close icon, goes through onBackPressed to get
			// the reverse slide.
			case android.R.id.home:
				onBackPressed();
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Recognizer results: the first phrase, if it is not empty, becomes the query without
			// submitting it.
			case 9999:
				if (resultCode == RESULT_OK) {
					ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					if (matches != null && matches.size() > 0) {
						String searchWrd = matches.get(0);
						if (!TextUtils.isEmpty(searchWrd)) {
							searchView.setQuery(searchWrd, false);
						}
					}

				}
				break;

			// For this request code only a successful result is forwarded, and the screen stays
			// open.
			case 555: {
				if (resultCode == RESULT_OK) {
					setResult(RESULT_OK);

				}
				break;
			}
			// SHARE_RESULT is the share screen started by launchActivity; its result is passed to
			// the caller and this screen closes in every case.
			case LaunchActivityUtils.SHARE_RESULT: {
				if (resultCode == RESULT_CANCELED) {
					setResult(RESULT_CANCELED);
				} else if (resultCode == RESULT_OK) {
					setResult(RESULT_OK);
				}
				finish();
				break;
			}

		}
	}

	private void init () {

		mTaxonomyListPresenter = new TaxonomyListPresenter(this, new EventsInteractor());

		initToolbar();

		initSearchView();

		// Converts a 1dp divider to pixels for the display density; for example, density 3.0 gives
		// 3 px.
		listView.setDividerHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
		progress.setVisibility(View.GONE);

		// userFanzones shares the profile's list, while the adapter gets a separate copy, so clear
		// and addAll on the adapter leave the profile list unchanged.
		if(UserProfileModel.getInstance() != null && UserProfileModel.getInstance().taxonomies != null) {
			userFanzones = UserProfileModel.getInstance().taxonomies;
			userFanzonesCopy = new ArrayList<>(userFanzones);
		}

		adapter = new SportAdapter(this, userFanzonesCopy);


		// Any extras at all build the "only your followers" footer. Without extras footerView
		// stays null and the search listener only adds it back when it exists.
		if (getIntent ().getExtras() != null) {
			showMyFollowers();
		}

		listView.setAdapter(adapter);

		// With no profile taxonomies, the user-sports list is fetched instead.
		if (adapter.getCount() == 0) {
		 	searchFanzones(null, true);
		}
		// Starts the live-event load; its callback, liveEventAvailable, may start the text search.
		mTaxonomyListPresenter.getLiveEvents();
	}



	private void initSearchView () {
		searchView.setVoiceSearch(true);
		// Opening and closing the search both reset the live-event state and clear the rows;
		// closing also reloads the browse list.
		searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
			@Override
			public void onSearchViewShown () {
				//cleanning live events participants fanzones
				liveEventsParticipantsIds = null;
				fanzoneNonLiveUpdated = false;
				addLiveEventsInSearchModePositionEnd = false;
				adapter.inSearchMode = true;
				MixpanelAnalyticsProvider.pageLoaded("Write Post", "Fanzone Search");
				changeStatusBarColor(R.color.elladex_default_grey);
				// In search mode the results replace the list, so the followers footer is detached
				// and the rows are cleared.
				listView.removeFooterView(footerView);
				adapter.clear();
			}

			@Override
			public void onSearchViewClosed () {

				//cleanning live events participants fanzones
				liveEventsParticipantsIds = null;

				fanzoneNonLiveUpdated = false;
				addLiveEventsInSearchModePositionEnd = false;
				adapter.inSearchMode = false;
				changeStatusBarColor(android.R.color.black);
				// footerView is null when the screen was started without extras.
				if (footerView != null)
					listView.addFooterView(footerView);
				empty.setVisibility(View.GONE);
				adapter.clear();

				//removing and adding again all the live event participants fanzones
				if (adapter.getCount() == 0) {
					searchFanzones(null, true);
				}

				// Live events are merged again, since the clear above dropped them.
				mTaxonomyListPresenter.getLiveEvents();
			}
		});

		searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit (String s) {
				return false;
			}

			@Override
			public boolean onQueryTextChange (String newText) {
				//cleanning live events participants fanzones
				liveEventsParticipantsIds = null;
				// Blank text resets the flags and the term, and it cancels any pending search task
				// and hides its indicators.
				if (newText.trim().length() == 0 || newText.equals("")) {
					fanzoneNonLiveUpdated = false;
					mSearchTerm = "";
					adapter.clear();
					ArrayList<TaxonomyBaseResponse> userFanzonesCopy = new ArrayList<>();
					adapter.addAll(userFanzonesCopy);
					if (searchFanzones != null) {
						searchFanzones.cancel(true);
						progress.setVisibility(View.GONE);
						empty.setVisibility(View.GONE);
					}
				} else {
					// For non-blank text, the presenter first fetches matching live events; the
					// taxonomy search follows through liveEventAvailable and searchFanzone. For
					// example, "  Ball " is searched as "Ball".
					fanzoneNonLiveUpdated = false;
					adapter.clear();
					mSearchTerm = newText.trim();
					mTaxonomyListPresenter.getUserEventsSearch(mSearchTerm);
				}


				// Returning false leaves the search view's default handling in place.
				return false;
			}
		});
	}

	private void initToolbar () {
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_static);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));


		// When the shareIntentString extra equals shareIntentStringBlog, the plain publish-to
		// title is used; otherwise the default title is set with the action-bar font.
		if (getIntent().hasExtra("shareIntentString") && getIntent().getStringExtra("shareIntentString").equals("shareIntentStringBlog")) {
			toolbar.setTitle(getString(R.string.share_on_elladex_publish_to));
		} else {
			toolbar.setTitle(FontUtils.createSpannableStringWithFont(FontUtils.getActionBarFont(),
					this, getResources().getString(R.string.share_on_elladex_lob_to)));
		}
	}

	private void changeStatusBarColor(int colorId) {
		final Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Window.setStatusBarColor is called only on versions newer than KitKat, while the flag
		// changes above run on all versions.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
			window.setStatusBarColor(ContextCompat.getColor(this, colorId));
		}
	}

	private void searchFanzones (String query, boolean userSports) {
		this.userSports = userSports;
		// Only one search is in flight: the task is cancelled and every queued Volley request
		// tagged with this class name is dropped, so an older response cannot arrive after a newer
		// search starts.
		if (searchFanzones != null) {
			searchFanzones.cancel(true);
		}
		empty.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);
		searchedQuery = query;
		VolleySingleton.getInstance().getRequestQueue().cancelAll("TaxonomyListActivity");
		// userSports true requests the user's list without using the query; false searches
		// taxonomies by query.
		if (userSports) {
			UserSportsRequestBuilder.newBuilder(null).setResponseListener(listener, TaxonomyResponse[].class).setErrorListener(errorListener).setTag("TaxonomyListActivity").build().execute();
		} else {
			TaxonomySearchRequestBuilder.newBuilder(query, null, null, null, null).setResponseListener(listener, TaxonomyResponse[].class).setTag("TaxonomyListActivity")
					.setErrorListener(errorListener).build().execute();
		}
	}

	private Response.Listener<TaxonomyBaseResponse[]> listener = new Response.Listener<TaxonomyBaseResponse[]>() {
		@Override
		public void onResponse (TaxonomyBaseResponse[] response) {
			// Results are appended to what the adapter already holds, so live-event rows merged
			// earlier stay in the list.
			ArrayList<TaxonomyBaseResponse> sports = new ArrayList<>(Arrays.asList(response));
			if (sports.size() > 0) {
				MixpanelAnalyticsProvider.searchedSuccess("Write Post", "Fanzone Search", searchedQuery, String.valueOf(sports.size()));

				// EventUtils is run over the results before they are added, but only when the list
				// is non-empty and live-event participants are known.
				if ((userFanzonesCopy != null) && (userFanzonesCopy.size() > 0)
						&& (liveEventsParticipantsIds != null) && (liveEventsParticipantsIds.size() > 0)) {
					EventUtils.getTaxonomiesNonParticipantInLiveEvent(liveEventsParticipantsIds, sports);
				}

				adapter.addAll(sports);

				// Only user-sports responses replace userFanzones; text-search results do not.
				if (userSports) userFanzones = sports;

				empty.setVisibility(View.GONE);
			} else {
				// An empty response shows the empty-results view.
				empty.setVisibility(View.VISIBLE);
			}

			progress.setVisibility(View.GONE);
		}
	};

	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse (VolleyError error) {
			ErrorUtils.dispatchVolleyError(error);
			// The empty view appears only when the adapter lists nothing at all, live-event rows
			// included.
			if (adapter.getCount() == 0) {
				empty.setVisibility(View.VISIBLE);
			}
			progress.setVisibility(View.GONE);
		}
	};

	/**
	 * Renders taxonomy rows, with an animated avatar for live events, and handles taps; in search
	 * mode it also triggers paging of live events.
	 */
	public class SportAdapter extends ArrayAdapter<TaxonomyBaseResponse> {
		/**
		 * Set by the search view listener; together with a non-empty term it makes showing the
		 * last row request more items.
		 */
		public boolean inSearchMode;
		public int avatarSize;
		public ArrayList<TaxonomyBaseResponse> taxonomiesLive = new ArrayList<>();

		public SportAdapter (Context context, List<TaxonomyBaseResponse> values) {
			super(context, R.layout.fanzone_row, values);
			// Avatar size in pixels, used for both dimensions when requesting resized images.
			avatarSize = getContext().getResources().getDimensionPixelSize(R.dimen.fanzoneAvatarSmallSize);
		}

		@Override
		public View getView (int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewHolder holder;
			// Recycled rows take their ViewHolder from the tag, which avoids repeated findViewById
			// calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.fanzone_row, parent, false);
				holder.fanzoneRootLayout = (RelativeLayout)convertView.findViewById(R.id.fanzoneRootLayout);
				holder.avatar = (ImageView)convertView.findViewById(R.id.fanzoneAvatar);
				holder.avatarLive = (ImageView)convertView.findViewById(R.id.fanzoneAvatarLive);
				holder.title = (TextView)convertView.findViewById(R.id.fanzoneName);
				holder.fans = (TextView)convertView.findViewById(R.id.fanzoneFans);
				holder.joined = (ImageView)convertView.findViewById(R.id.fanzoneJoined);
				holder.joinedLive = (ImageView)convertView.findViewById(R.id.fanzoneJoinedLive);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			final TaxonomyBaseResponse taxonomy = getItem(position);

			final String avatarURL = DataUtils.getTaxonomyAvatarImageResizeURL(taxonomy);
			// A live row hides the image avatar and starts the animation drawable set as
			// avatarLive's background. Other rows load the resized avatar, or an empty URI when
			// there is none.
			if (taxonomy.isLive) {
				holder.avatar.setVisibility(View.INVISIBLE);
				holder.avatarLive.setVisibility(View.VISIBLE);
				AnimationDrawable animation = (AnimationDrawable)holder.avatarLive.getBackground();
				animation.start();
			} else {
				holder.avatar.setVisibility(View.VISIBLE);
				holder.avatarLive.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(avatarURL == null ? "" : ImageUtils.getImageURLWithDimensionsInPixels(avatarURL, avatarSize, avatarSize), holder.avatar, ImageUtils.getFanzoneImageOptions(true, true));
			}

			holder.title.setText(taxonomy.name);

			if (taxonomy.isLive)
				holder.fans.setText(getContext().getResources().getString(R.string.join_chat_live_event));
			else
				holder.fans.setText(getContext().getResources().getString(R.string.fanzone));

			// A final copy lets the click listener below capture the holder.
			final ViewHolder holderCopy = holder;

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick (View v) {

					// Live rows open the event by id and close this screen; nothing opens when the
					// id is null.
					if (taxonomy.isLive) {
						holderCopy.joinedLive.setVisibility(View.VISIBLE);
						holderCopy.joined.setVisibility(View.INVISIBLE);
						if (taxonomy.id != null) {
							LaunchActivityUtils.launchEvent(getContext(), Integer.valueOf(taxonomy.id), true);
							TaxonomyListActivity.this.finish();
						}
					} else {
						holderCopy.joinedLive.setVisibility(View.INVISIBLE);
						holderCopy.joined.setVisibility(View.VISIBLE);
						// For a share launch, the pick is returned to the caller; otherwise the
						// share screen opens with FROM_MEDIA_EVENT taken from the launch intent.
						if (TaxonomyListActivity.this.getIntent().getExtras() != null && TaxonomyListActivity.this.getIntent().getExtras().containsKey(FROM_SHARE)) {
							finishActivity(taxonomy);
						} else {
							launchActivity(v, taxonomy, avatarURL, getIntent().getBooleanExtra(FROM_MEDIA_EVENT, false));
						}
					}

				}
			});

			// Reaching the last row while searching requests the next page of live events
			if (inSearchMode && (mSearchTerm != null) && (!mSearchTerm.isEmpty())) {
				// For example, with 20 rows, showing position 19 calls fetchMoreItems, and this
				// repeats each time that row is bound again.
				if (position == getCount() - 1) {
					addLiveEventsInSearchModePositionEnd = true;
					mTaxonomyListPresenter.fetchMoreItems();
				}
			} else
				addLiveEventsInSearchModePositionEnd = false;

			return convertView;
		}

		/**
		 * Per-row view cache, stored in the row's tag.
		 */
		private class ViewHolder {
			public RelativeLayout fanzoneRootLayout;
			public ImageView avatar;
			public ImageView avatarLive;
			public TextView title;
			public TextView fans;
			public ImageView joined;
			public ImageView joinedLive;
		}
	}

	/**
	 * Builds the "only your followers" row from the normal row layout, 72dp tall, and attaches it
	 * as the list footer. Tapping it returns the followers choice when FROM_SHARE is present, or
	 * opens the share screen with no taxonomy.
	 */
	private void showMyFollowers () {
		// Bundle.getInt yields 0 when the key is absent.
		taxonomyId = getIntent ().getExtras().getInt(TAXONOMY_ID);
		footerView = getLayoutInflater().inflate(R.layout.fanzone_row, null, false);
		footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewUtils.pxFromDp(TaxonomyListActivity.this, 72)));
		((TextView) footerView.findViewById(R.id.fanzoneName)).setText(R.string.only_your_followers);
		footerView.findViewById(R.id.fanzoneFans).setVisibility(View.GONE);
		((ImageView) footerView.findViewById(R.id.fanzoneAvatar)).setImageResource(R.drawable.myfollowers_avatar);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				footerView.findViewById(R.id.fanzoneJoined).setVisibility(View.VISIBLE);

				if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(FROM_SHARE)) {
					finishActivity(null);
				} else {
					launchActivity(v, null, null, false);
				}
			}
		});
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
	}

	/**
	 * Presenter callback with a page of live events, where gotNext tells whether another page
	 * exists. Each page is merged into the list. When paging ends or a page comes back empty, the
	 * text search runs once for the current term.
	 */
	@Override
	public void liveEventAvailable (Event.EventList eventsList, boolean gotNext) {
		//save all live events participants
		if ((eventsList != null) && (eventsList.size() > 0))
			liveEventsParticipantsIds = EventUtils.getLiveEventsParticipantsIds(eventsList);

		// The merge runs even for a null or empty page, using the end-position flag set when the
		// last row was shown.
		userFanzonesCopy = EventUtils.getTaxonomiesFromLiveEvent(addLiveEventsInSearchModePositionEnd,
				eventsList, userFanzonesCopy);

		if (adapter != null)
			adapter.notifyDataSetChanged();

			if (!fanzoneNonLiveUpdated && (!gotNext || ((eventsList != null) && (eventsList.size() == 0)))) { //we got no more next live events to be fetched or no next page available
				fanzoneNonLiveUpdated = true;
				searchFanzone();
			}
	}

	/**
	 * Runs the taxonomy text search only when a term is set; with no term it does nothing.
	 */
	@Override
	public void searchFanzone() {
		if ((mSearchTerm != null) && (!mSearchTerm.isEmpty()))
			searchFanzones(mSearchTerm, false);
	}

	/**
	 * Returns the pick by adding it to this screen's own launch intent and setting that intent as
	 * the result. A null taxonomy stands for the followers option and is sent as id -1 with the
	 * followers label.
	 */
	private void finishActivity (TaxonomyBaseResponse taxonomy) {
		Intent intent = getIntent();
		intent.putExtra(TAXONOMY_ID, taxonomy == null ? -1 : taxonomy.id);
		intent.putExtra(TAXONOMY_NAME, taxonomy == null ? getString(R.string.only_your_followers) : taxonomy.name);
		intent.putExtra(TAXONOMY_ICON_URL, DataUtils.getTaxonomyAvatarImageResizeURL(taxonomy));
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Opens the share screen for the pick and carries over a shared ACTION_SEND payload:
	 * text/plain forwards EXTRA_TEXT, and image types such as image/png forward EXTRA_STREAM.
	 * Nothing is copied unless both the action and the type are set.
	 */
	private void launchActivity (View v, TaxonomyBaseResponse taxonomy, String avatarURL, Boolean fromMediaEvent) {
		Intent intent;

		// A null taxonomy with a null URL comes from the followers footer and is sent as id -1.
		if (taxonomy == null && avatarURL == null) {
			intent = LaunchActivityUtils.getShareOnElladexIntent(v.getContext(), false, -1, getString(R.string.only_your_followers), null, null, fromMediaEvent);
		} else {
			intent = LaunchActivityUtils.getShareOnElladexIntent(v.getContext(), false, taxonomy.id, taxonomy.name, avatarURL, null, fromMediaEvent);
		}

		final String mimeType = getIntent().getType();
		final String action = getIntent().getAction();
		if (action != null && mimeType != null) {
			intent.setAction(getIntent().getAction());
			intent.setType(getIntent().getType());
			if (Intent.ACTION_SEND.equals(getIntent().getAction()) && mimeType != null) {
				if ("text/plain".equals(mimeType)) {
					intent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra(Intent.EXTRA_TEXT));
				} else if (mimeType.startsWith("image/")) {
					intent.putExtra(Intent.EXTRA_STREAM, (Parcelable)getIntent().getParcelableExtra(Intent.EXTRA_STREAM));
				}
			}
		}
		// The FROM_POST and TAKE_USER_TO_CREATED_LOB flags pass through unchanged to the share
		// screen.
		if (getIntent().hasExtra(FROM_POST)) {
			intent.putExtra(FROM_POST, getIntent().getBooleanExtra(FROM_POST, false));
		}
		if (getIntent().getBooleanExtra("TAKE_USER_TO_CREATED_LOB", false)) {
			intent.putExtra("TAKE_USER_TO_CREATED_LOB", true);
		}
		// Request code SHARE_RESULT matches the handler in onActivityResult, which ends this screen
		// when the share screen returns.
		startActivityForResult(intent, LaunchActivityUtils.SHARE_RESULT);

	}
}
