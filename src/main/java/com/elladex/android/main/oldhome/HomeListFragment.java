/*
 * Shows one paginated feed of HomeBaseResponse items, picking the source from flags: a user's
 * profile feed, the "everyone" feed, the personal "my" feed, or otherwise a fanzone feed keyed by
 * the numeric searchQuery. getData waits for the user profile when needed and calls getHomeFeed,
 * which either serves a cached first page or sends a Volley request carrying the page number and
 * the last shown activity id. The response listener stores pages in HomeModel or FanzonesModel and
 * hands them to setList, which fills the adapter and switches placeholders, the empty state and
 * the new-updates banner. pageToLoad is the shared cursor: page 1 replaces everything, and higher
 * pages append.
 */
package com.elladex.android.main.oldhome;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.analytics.VideoInfo;
import com.elladex.android.components.NewUpdatesView;
import com.elladex.android.components.lists.ListViewFragment;
import com.elladex.android.main.fanzone.FanzonePagerActivity;
import com.elladex.android.main.interfaces.IFragmentVisiblity;
import com.elladex.android.model.events.DeletedPostEvent;
import com.elladex.android.model.events.MutedUserEvent;
import com.elladex.android.model.events.PostedEvent;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.model.singletons.FanzonesModel;
import com.elladex.android.model.singletons.HomeModel;
import com.elladex.android.services.userprofile.UserProfileContentProvider;
import com.elladex.android.utils.AccountUtils;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.HomeFeedUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.get.FanzoneHomeFeedRequestBuilder;
import com.elladex.backend.builders.get.UserFeedRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.interfaces.ICancelAsyncOnPauseView;
import com.elladex.backend.models.responses.HomeBaseResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.network.VolleySingleton;
import com.elladex.backend.utils.EventBusProvider;
import com.elladex.backend.utils.ServicesUtils;
import com.squareup.otto.Subscribe;
import com.volokh.danylo.visibility_utils.calculator.DefaultSingleItemCalculatorCallback;
import com.volokh.danylo.visibility_utils.calculator.SingleListViewItemActiveCalculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * HomeListFragment: fragment for the feed inside each tab inside a fanzone.
 *
 */
public class HomeListFragment extends ListViewFragment implements ICancelAsyncOnPauseView, IFragmentVisiblity {
  /**
   * Starting value for adsIndex, restored on every first-page load. refreshFromCache also uses it
   * as a size threshold, so a cached feed needs at least 2 items to be shown without a network
   * refresh.
   */
  private static final int DFP_NATIVE_AD_INIT_INDEX = 1;
  private static final int DFP_NATIVE_AD_NTH_ITEM = 10;
  //Amount of items returned in each pagination call
  public static final int HOME_ENTRIES_COUNT = 10;
  /**
   * Request code for the FanzonePagerActivity opened from the customize placeholder. When it
   * returns, onActivityResult refreshes the feed whatever the result code was.
   */
  private static final int MANAGE_FANZONE_REQUEST_CODE = 10001;
  /**
   * Base Volley tag. getVolleyTag appends the feed filter for the my and everyone feeds, so
   * cancelAsyncTasks cancels only the requests of this feed type.
   */
  private static final String VOLLEY_TAG = "HomeListFragment";
  /**
   * Both filter values are compared with the "argumentFeedFilter" argument in setFromArguments and
   * are also appended to the Volley tag.
   */
  public static final String ARGUMENTS_FEED_FILTER_MY_FEED = "argumentHome";
  public static final String ARGUMENTS_FEED_FILTER_EVERYONE = "argumentEveryone";
  /**
   * Argument key built from the ListViewFragment class name. onCreate reads it and defaults to
   * false when it is absent.
   */
  public static final String ARGUMENTS_IS_ACTIONBAR_OVERLAY = ListViewFragment.class.getName() + ".isActionBarOverlay";
  /**
   * Argument key for a parcelable VideoInfo. onCreate reads it and onCreateView passes it into the
   * adapter.
   */
  public static final String VIDEO_INFO = "VIDEO_INFO";
  /**
   * Argument key for the fanzone's display name. It is re-read on each resume and used only to
   * build the empty-feed message.
   */
  public static final String TAXONOMY_NAME = "TAXONOMY_NAME";

  String[] adUnitsList;
  //---------------------------------------------------------------
  private View header;
  private View followersView;
  private View customizeView;
  /**
   * Floating "new updates" banner. initNewUpdatesView creates it, setNewUpdateDetails tells it the
   * newest item and the last fetch time, and its timer is cancelled whenever the fragment becomes
   * invisible.
   */
  private NewUpdatesView newUpdates;
  private HomeArrayAdapter listAdapter;
  private String taxonomyName;
  /**
   * Watches the user-profile content URI while the profile is not loaded yet. It is registered
   * from getData or onFragmentBecameVisible, and it unregisters itself on the first change it
   * sees.
   */
  private UserProfileObserver observer;

  /**
   * Ad position counters. setList puts them back to their starting values whenever page 1 is
   * loaded.
   */
  private int adsIndex = DFP_NATIVE_AD_INIT_INDEX;
  int lastAdUnitPos = 0;
  private boolean isActionBarOverlay = false;
  private ViewGroup listContainer;
  private VideoInfo videoInfo;

  /**
   * OnClick listener for the join button when there is nothing in the feed (My Team Feed).
   */
  private View.OnClickListener joinClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      LaunchActivityUtils.launchJoinActivity(getActivity(), false);
    }
  };

  /**
   * OnClick listener for the login button when there is nothing in the feed (My Team Feed).
   */
  private View.OnClickListener loginClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      LaunchActivityUtils.launchLoginActivity(getActivity(), false);
    }
  };

  /**
   * OnClick listener for the find friends button when there is nothing in the feed (My Team Feed).
   */
  private View.OnClickListener findFriendsListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      LaunchActivityUtils.launchFindFriendsActivity(getActivity());
    }
  };

    /**
     * Volley response listener for the users feed.
     * We check whether or not we should add it in a different way depending
     * on which is the source of our feed.
     */
    private Response.Listener<HomeBaseResponse[]> listener = new Response.Listener<HomeBaseResponse[]>() {
    @Override
    public void onResponse(HomeBaseResponse[] response) {
      // A null response is treated as a load error. A non-null array is first cached according to
      // the feed type and then always passed to setList.
      if (response != null) {
        // Copies the array into an ArrayList because the list from Arrays.asList is fixed-size,
        // while the copy can be reassigned and grown.
        ArrayList<HomeBaseResponse> result = new ArrayList<>(Arrays.asList(response));

        // For the my and everyone feeds, the add helpers replace the HomeModel cache on page 1 and
        // append de-duplicated items on later pages. The user feed is not cached at all.
        if (isMyFeed) {
          addToMyFeed(result);
        } else if (isEveryoneFeed) {
          addToEveryoneFeed(result);
        } else if (isTaxonomy && pageToLoad == 1) {
          result = HomeFeedUtils.removeDuplicates(result, FanzonesModel.getInstance().getHomeFeed(Integer.valueOf(searchQuery)));
          FanzonesModel.getInstance().addHomeFeed(Integer.valueOf(searchQuery), result);
        }

        setList(result);
      } else {
        // Only the flag is set here; the loading state and adapter stay as they were.
        errorLoadingData = true;
      }
    }
  };

  //---------------------------------------------------------------
  public HomeListFragment() {
    super();
    // Keeps the same fragment instance, and so its fields such as the feed flags, header and
    // cached views, when the hosting activity is recreated.
    setRetainInstance(true);
  }


  /**
   * Builds the list UI on each view creation. The placeholder references are cleared because they
   * belonged to the previous view hierarchy and must be inflated again into the new container.
   * Only the my and everyone feeds load data here; fanzone and user feeds load through onResume.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    customizeView = null;
    followersView = null;
    setFromArguments();
    // The logged-out join/login banner is added as a list header only on the everyone feed.
    if (isEveryoneFeed) {
      initLoggedOutBanner(inflater);
    }
    listAdapter = new HomeArrayAdapter(getActivity(), this, videoInfo);

    list.setAdapter(listAdapter);
    list.setDividerHeight(10);

    initNewUpdatesView();

    // Shows the HomeModel cache when it is still fresh, and otherwise fetches page 1.
    if (isMyFeed || isEveryoneFeed) {
      getInitialData();
    }

    return view;
  }

  @Override
  public void onViewCreated(View view) {
    super.onViewCreated(view);
    // Keeps the list container so animatePadding can change its top margin later.
    listContainer = (ViewGroup) view.findViewById(R.id.ptrListWithButtonBarListContainer);
  }

  //---------------------------------------------------------------

  /**
   * When the fragment is resumed we need to configure the data again.
   * Also, we read the name of the fanzone this feed belongs to.
   */
  @Override
  public void onResume() {
    super.onResume();
    // Read on every resume so the empty-state message can name the fanzone.
    if ((getArguments() != null) && getArguments().containsKey(TAXONOMY_NAME)) {
      taxonomyName = getArguments().getString(TAXONOMY_NAME);
    }

    // The taxonomy id is given to the adapter only when the list has no header views. A missing
    // searchQuery gives id 0.
    if (isTaxonomy && list.getHeaderViewsCount() == 0) {
      listAdapter.setTaxonomyId(searchQuery != null ? Integer.parseInt(searchQuery) : 0);
    }

    // Starts the data load, or waits for the user profile, through the same path used when the tab
    // becomes visible.
    onFragmentBecameVisible();

    // Inflates the following placeholder, hidden, if it does not exist yet.
    initFollowersView();
  }

  //---------------------------------------------------------------
  @Override
  public void resetListAndShowPreloader() {
    super.resetListAndShowPreloader();
    this.mPullToRefreshLayout.setRefreshing(false);
    this.getListView().setVisibility(View.GONE);
    this.setIsLoading(true);
    // Resetting to page 1 makes the next setList clear the adapter and replace its contents
    // instead of appending.
    this.pageToLoad = 1;
  }

  //---------------------------------------------------------------
  @Override
  public void getData() {
    super.getData();
    // A logged-in user whose profile has not loaded yet, with no search query, must wait, because
    // the my-feed branch of getHomeFeed reads fanzone and following state from UserProfileModel.
    if (!UserProfileModel.getInstance().isSet() && AccountUtils.isLoggedIn(getActivity(), false, null, null) && TextUtils.isEmpty(searchQuery)) {
      if (getActivity() != null) {
        getActivity().getContentResolver().registerContentObserver(UserProfileContentProvider.getContentURI(), true, observer);
      }
      // One check after 1000 ms. If the profile is still unset then, nothing more happens here,
      // and the registered observer's onChange retries through onFragmentBecameVisible.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          if (UserProfileModel.getInstance().isSet()) {
            getHomeFeed();
            if (getActivity() != null) {
              getActivity().getContentResolver().unregisterContentObserver(observer);
            }
          }
        }
      }, 1000);
    } else {
      // Logged-out users, users with a loaded profile and searches with a query go straight to the
      // request.
      getHomeFeed();
    }
  }

  @Override
  public void setIsEmpty(Boolean isEmpty, String emptySetString) {
    super.setIsEmpty(isEmpty, emptySetString);
    if (listAdapter != null)
      listAdapter.clear();
    // Makes the list visible again after resetListAndShowPreloader hid it, so the empty state is
    // not left with a hidden list.
    getListView().setVisibility(View.VISIBLE);
  }

  //---------------------------------------------------------------
  @Override
  public void onRefreshStarted(View view) {
    // Without a connection the spinner is just stopped and the current items stay.
    if (DeviceUtils.isConnected(getActivity())) {
      super.onRefreshStarted(view);
      MixpanelAnalyticsProvider.clickedToUpdateFanFeed();
      newUpdates.hide();
      pageToLoad = 1;
      // Drops the cached first page of the matching model so getHomeFeed cannot serve it again on
      // page 1. For example, a fanzone with id 7 has its page 1 expired. A user feed has no cache
      // and nothing is cleared.
      if (isTaxonomy) {
        FanzonesModel.getInstance().expire(Integer.valueOf(searchQuery), 1);
      } else if (isEveryoneFeed) {
        HomeModel.getInstance().clearEveryoneFeed();
      } else if (isMyFeed) {
        HomeModel.getInstance().clearMyFeed();
      }
      getData();
    } else {
      // Stops the spinner that the pull gesture or refresh() started.
      mPullToRefreshLayout.setRefreshing(false);
    }
  }

  //---------------------------------------------------------------
  @Subscribe
  @Override
  public void onElladexAPIError(ElladexAPIErrorEvent event) {
    // Any API error posted on the event bus ends the loading state. The items already loaded stay.
    setIsLoading(false);
  }

  //---------------------------------------------------------------
  @Override
  public void getMoreData() {
    // The page is incremented before getData so that getActivityId returns the last shown item as
    // the pagination cursor.
    pageToLoad++;
    getData();
  }

  //---------------------------------------------------------------
  private void getHomeFeed() {
    // Checks run in a fixed order: user, everyone, my, then fanzone as the fallback. Every network
    // request shares the same listener, error listener and tag, and only the builder and the
    // feed-type string change.
    if (isUser) {
      UserFeedRequestBuilder.newUserFeedProfileBuilder(searchQuery, getActivityId(), pageToLoad, HOME_ENTRIES_COUNT)
          .setResponseListener(listener, HomeBaseResponse[].class)
          .allowCache(true)
          .setErrorListener(errorListener)
          .setTag(getVolleyTag())
          .build()
          .execute();
    } else if (isEveryoneFeed) {
      // "all_v2" and "single_with_comments" must match the type strings passed to newUpdates in
      // setNewUpdateDetails for the same feed.
      UserFeedRequestBuilder.newBuilder(searchQuery, getActivityId(), pageToLoad, "all_v2", HOME_ENTRIES_COUNT)
          .setResponseListener(listener, HomeBaseResponse[].class)
          .allowCache(true)
          .setErrorListener(errorListener)
          .setTag(getVolleyTag())
          .build()
          .execute();
    } else if (isMyFeed) {
      // A user who has joined no fanzone and follows no one gets no request at all; the customize
      // placeholder is shown instead.
      if (UserProfileModel.getInstance().hasJoinedAnyFanzone() == false && UserProfileModel.getInstance().isFollowingAnyone() == false) {
        mPullToRefreshLayout.setRefreshing(false);
        showCustomizeHomeView();
      } else {
        UserFeedRequestBuilder.newBuilder(searchQuery, getActivityId(), pageToLoad, "single_with_comments", HOME_ENTRIES_COUNT)
            .setResponseListener(listener, HomeBaseResponse[].class)
            .allowCache(true)
            .setErrorListener(errorListener)
            .setTag(getVolleyTag())
            .build()
            .execute();
      }
    } else {
      //fanzone feed: use the cached first page if there is one
      if (pageToLoad == 1 && FanzonesModel.getInstance().contains(Integer.valueOf(searchQuery), 1)) {
        // A cached first page is shown with no network call. Integer.valueOf throws
        // NumberFormatException if searchQuery is not numeric.
        setList(FanzonesModel.getInstance().getHomeFeed(Integer.valueOf(searchQuery)));
      } else {
        FanzoneHomeFeedRequestBuilder
            .newBuilder(searchQuery, getActivityId(), pageToLoad, HOME_ENTRIES_COUNT)
            .setResponseListener(listener, HomeBaseResponse[].class)
            .allowCache(true)
            .setErrorListener(errorListener)
            .setTag(getVolleyTag())
            .build()
            .execute();
      }
    }
  }

  //---------------------------------------------------------------
  private Integer getActivityId() {
    // Page 1 sends no cursor (null). Later pages send the activity_id of the last adapter item;
    // for example, with 10 items loaded, page 2 sends the id of item 9. An empty adapter also
    // gives null.
    Integer activityId = null;
    if (pageToLoad != 1 && listAdapter != null) {
      int size = listAdapter.getCount();
      if (size > 0) {
        activityId = listAdapter.getItem(size - 1).activity_id;
      }
    }
    return activityId;
  }

  //---------------------------------------------------------------
  private String getVolleyTag() {
    // For example, the my feed gives "HomeListFragmentargumentHome", the everyone feed gives
    // "HomeListFragmentargumentEveryone", and all other feeds use plain "HomeListFragment".
    return (isMyFeed || isEveryoneFeed) ? VOLLEY_TAG + (isMyFeed ? ARGUMENTS_FEED_FILTER_MY_FEED : ARGUMENTS_FEED_FILTER_EVERYONE) : VOLLEY_TAG;
  }

  //---------------------------------------------------------------
  private void showJoinFollowersView() {
    // Inflates the placeholder lazily. The second null check is needed because initFollowersView
    // does nothing while the fragment is detached.
    if (followersView == null) {
      initFollowersView();
    }

    if (followersView != null) {
      followersView.setVisibility(View.VISIBLE);
    }
  }

  //---------------------------------------------------------------
  private void setList(ArrayList<HomeBaseResponse> items) {
    // Single sink for both network and cached data. The superclass is told first that data
    // arrived, and then loading is turned off.
    super.onData();

    // Page 1 clears the adapter and the ad counters, so a refresh replaces the items. Later pages
    // append.
    if (pageToLoad == 1) {
      adsIndex = DFP_NATIVE_AD_INIT_INDEX;
      lastAdUnitPos = 0;
      listAdapter.clear();
    }

    setIsLoading(false);

    if (items != null && items.size() > 0) {

      listAdapter.addAll(items);
      listAdapter.notifyDataSetChanged();
      // The visibility calculator is built once over the adapter's list. Its first idle pass is
      // posted so it runs after layout, when the first and last visible positions are valid.
      if (mListItemVisibilityCalculator == null) {
        mListItemVisibilityCalculator = new SingleListViewItemActiveCalculator(new DefaultSingleItemCalculatorCallback(), listAdapter.getAll());
        list.post(new Runnable() {
          @Override
          public void run() {
            mListItemVisibilityCalculator.onScrollStateIdle(
                mItemsPositionGetter,
                list.getFirstVisiblePosition(),
                list.getLastVisiblePosition());
          }
        });
      } else {
        // Later loads only point the existing calculator at the adapter's current list.
        mListItemVisibilityCalculator.updateList(listAdapter.getAll());
      }

      list.setVisibility(View.VISIBLE);
      noItemsTextView.setVisibility(View.GONE);
      if (errorButton != null) {
        errorButton.setVisibility(View.GONE);
      }
      if (isMyFeed)
        hideCustomizeHomeView();
    } else if (listAdapter.getCount() == 0) {
      // The empty state is only considered when the adapter holds nothing. An empty later page
      // with items already shown changes nothing, and the my feed shows the customize placeholder
      // instead of the empty message.
      if (isMyFeed) {
        showCustomizeHomeView();
      } else {
        String emptyString = getEmptyString();
        setIsEmpty(true, emptyString);
      }
    }
    // Runs after every load, so the update banner always refers to the current first item.
    setNewUpdateDetails();
  }

  //---------------------------------------------------------------
  private void showCustomizeHomeView() {
    // Same lazy inflate-then-show pattern as the followers placeholder. Nothing is shown while the
    // fragment is detached.
    if (customizeView == null) {
      initCustomizeHomeView();
    }
    if (customizeView != null) {
      customizeView.setVisibility(View.VISIBLE);
    }
  }

  //---------------------------------------------------------------
  private void hideCustomizeHomeView() {
    // May inflate the view just to hide it, so that a later show finds it already attached to the
    // container.
    if (customizeView == null) {
      initCustomizeHomeView();
    }
    if (customizeView != null) {
      customizeView.setVisibility(View.GONE);
    }
  }

  //---------------------------------------------------------------
  private void hideJoinFollowersView() {
    if (followersView == null) {
      initFollowersView();
    }

    if (followersView != null) {
      followersView.setVisibility(View.GONE);
    }
  }

  //---------------------------------------------------------------
  private String getEmptyString() {
    // Gives the fanzone-specific message only when this is a taxonomy feed and its name has been
    // read. Otherwise it gives the generic message.
    return (isTaxonomy && taxonomyName != null) ? getResources().getString(R.string.no_home_feed_fanzone, taxonomyName) : getResources().getString(R.string.no_home_feed);
  }

  //---------------------------------------------------------------
  private void initCustomizeHomeView() {
    // Added once per view hierarchy. It is hidden at first and fills the list container, centered
    // over the list.
    if ((customizeView == null) && (getActivity() != null)) {
      RelativeLayout parentView = (RelativeLayout) view.findViewById(R.id.ptrListWithButtonBarListContainer);
      customizeView = getActivity().getLayoutInflater().inflate(R.layout.customize_placeholder_view, null);
      customizeView.setVisibility(View.GONE);
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      lp.addRule(RelativeLayout.CENTER_IN_PARENT);
      customizeView.setLayoutParams(lp);
      // Opens fanzone management for a result; onActivityResult refreshes the feed when it
      // returns.
      customizeView.findViewById(R.id.customizeFanzones).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent i = new Intent(getActivity(), FanzonePagerActivity.class);
          startActivityForResult(i, MANAGE_FANZONE_REQUEST_CODE);
        }
      });

      parentView.addView(customizeView);
    }
  }

  //---------------------------------------------------------------
  private void setNewUpdateDetails() {
    // Gives the banner the newest item's activity_id (item 0), the last fetch time from HomeModel
    // and the feed-type string. Fanzone and user feeds pass nothing.
    if (listAdapter != null && listAdapter.getCount() != 0) {
      if (isEveryoneFeed) {
        newUpdates.setFeedDetails(listAdapter.getItem(0).activity_id, new Date(HomeModel.getInstance().getEveryonesFeedLastDataCall()), "all_v2");
      } else if (isMyFeed) {
        newUpdates.setFeedDetails(listAdapter.getItem(0).activity_id, new Date(HomeModel.getInstance().getMyFeedLastDataCall()), "single_with_comments");
      }
    } else {
      // Reached whenever the adapter is empty, including during the first visible check before any
      // data has arrived.
      Log.e("setNewUpdateDetails ERROR");
    }
  }

  //---------------------------------------------------------------
  private void initFollowersView() {
    // Which buttons are shown depends on login state when the view is inflated: logged-in users
    // get find-friends, and logged-out users get join and login. The view is not rebuilt if that
    // state changes later.
    if ((followersView == null) && (getActivity() != null)) {
      RelativeLayout parentView = (RelativeLayout) view.findViewById(R.id.ptrListWithButtonBarListContainer);
      followersView = getActivity().getLayoutInflater().inflate(R.layout.following_placeholder_view, null);
      followersView.setVisibility(View.GONE);
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      lp.addRule(RelativeLayout.CENTER_IN_PARENT);
      followersView.setLayoutParams(lp);

      // isLoggedIn is called with false and nulls here, the same as in getData.
      if (AccountUtils.isLoggedIn(getActivity(), false, null, null)) {
        followersView.findViewById(R.id.logged_out_buttons_layout).setVisibility(View.GONE);
        followersView.findViewById(R.id.follwingFeedFindFriends).setOnClickListener(findFriendsListener);
      } else {
        followersView.findViewById(R.id.follwingFeedFindFriends).setVisibility(View.GONE);
        followersView.findViewById(R.id.followingFeedJoin).setOnClickListener(joinClickListener);
        followersView.findViewById(R.id.followingFeedLogin).setOnClickListener(loginClickListener);
      }

      parentView.addView(followersView);
    }
  }

  //---------------------------------------------------------------
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Fanzone management always triggers a full refresh, and this branch skips the superclass
    // handler.
    if (requestCode == MANAGE_FANZONE_REQUEST_CODE) {
      refresh();
    } else {

      if (resultCode == Activity.RESULT_OK) {
        // The news, event, post and share request codes are handled only when data is present;
        // SHARE_RESULT and BLOG_RESULT are handled only when data is null. For post and share, a
        // delete also removes the item from HomeModel so a later refreshFromCache does not show
        // it again.
        if (data != null) {
          switch (requestCode) {
            case LaunchActivityUtils.LAUNCH_NEWS_REQUEST:
              // A "DELETED" extra set to true removes the news item. Otherwise the returned item
              // replaces the matching one in the adapter.
              if (data.hasExtra("DELETED") && data.getBooleanExtra("DELETED", false)) {
                listAdapter.remove((HomeBaseResponse) data.getParcelableExtra("news"));
                CroutonUtils.success(getActivity(), R.string.delete_blog_success);
              } else {
                listAdapter.update((HomeBaseResponse) data.getParcelableExtra("news"));
              }
              break;
            case LaunchActivityUtils.LAUNCH_EVENT_REQUEST:

              listAdapter.update((HomeBaseResponse) data.getParcelableExtra("EVENT"));
              break;
            case LaunchActivityUtils.LAUNCH_POST_REQUEST:
              // The presence of "DELETED" is enough here, whatever its value. "EDIT_RESULT" is
              // checked before a plain "POST" update.
              if (data.hasExtra("DELETED")) {
                PostResponse post = (PostResponse) data.getParcelableExtra("POST");
                listAdapter.remove(post);
                HomeModel.getInstance().removeItem(post);
                CroutonUtils.success(getActivity(), R.string.delete_post_success);
              } else if (data.hasExtra("EDIT_RESULT")) {
                PostResponse post = (PostResponse) data.getParcelableExtra("EDIT_RESULT");
                listAdapter.update(post);
                CroutonUtils.success(getActivity(), R.string.lob_edited_successfully);
              } else if (data.hasExtra("POST")) {
                PostResponse post = (PostResponse) data.getParcelableExtra("POST");
                listAdapter.update(post);
              }
              // Runs after any of the post outcomes, including when none of the extras matched.
              listAdapter.notifyDataSetChanged();
              break;
            case LaunchActivityUtils.LAUNCH_SHARE_REQUEST:
              if (data.hasExtra("DELETED")) {
                PostResponse post = (PostResponse) data.getParcelableExtra("POST");
                listAdapter.remove(post);
                HomeModel.getInstance().removeItem(post);
                CroutonUtils.success(getActivity(), R.string.delete_post_success);
              } else {
                listAdapter.update((HomeBaseResponse) data.getParcelableExtra("SHARE"));
              }
              break;
            default:
              break;
          }
        } else if (requestCode == LaunchActivityUtils.SHARE_RESULT) {
          CroutonUtils.success(getActivity(), R.string.post_success);
          refresh();
        } else if (requestCode == LaunchActivityUtils.BLOG_RESULT) {
          CroutonUtils.success(getActivity(), R.string.blog_publish_success);
        }
      }
      // Every request code except fanzone management is also passed to the superclass, whether or
      // not it was handled above.
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  //---------------------------------------------------------------
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments must be set before onCreate, because getArguments() is dereferenced here without a
    // null check.
    videoInfo = getArguments().getParcelable(VIDEO_INFO);
    // Registers the @Subscribe methods on the event bus. onDestroy unregisters them, and because
    // the instance is retained, that pairing lasts across activity recreation.
    EventBusProvider.getInstance().register(this);
    // A Handler created here binds to the calling thread's looper, so onChange is delivered on
    // that thread.
    observer = new UserProfileObserver(new Handler());
    isActionBarOverlay = getArguments().getBoolean(ARGUMENTS_IS_ACTIONBAR_OVERLAY, false);
  }

  //---------------------------------------------------------------
  @Override
  public void onPause() {
    // Stops the update banner's timer before the superclass pauses.
    onFragmentBecameInvisible();
    super.onPause();
  }

  //---------------------------------------------------------------
  @Override
  public void onDestroy() {
    // Unregisters from the bus, stops the spinner and cancels only this feed's tagged requests, in
    // that order.
    EventBusProvider.getInstance().unregister(this);
    mPullToRefreshLayout.setRefreshing(false);
    cancelAsyncTasks();
    super.onDestroy();
  }

  //---------------------------------------------------------------
  @Override
  public void cancelAsyncTasks() {
    // Cancels every queued or running request carrying this feed's tag, which can include other
    // instances of the same feed type.
    VolleySingleton.getInstance().getRequestQueue().cancelAll(getVolleyTag());
  }

  //---------------------------------------------------------------
  public void refresh() {
    // Does nothing before the pull-to-refresh layout exists. Otherwise it shows the spinner and
    // runs the same path as a manual pull.
    if (mPullToRefreshLayout != null) {
      mPullToRefreshLayout.setRefreshing(true);
      onRefreshStarted(getListView());
    }
  }

  //---------------------------------------------------------------
  @Subscribe
  public void onUserMuted(MutedUserEvent event) {
    // The adapter changes are handled in HomeFeedUtils. This method only logs the event.
    HomeFeedUtils.updateAdapterAfterMuteEvent(listAdapter, event);
    Log.d("onUserMuted content id: " + event.userID + " mute: " + event.mute);
  }

  //---------------------------------------------------------------
  @Subscribe
  public void onPostDeleted(DeletedPostEvent event) {
    Log.d("OnPostDeleted content id: " + event.postId);
    // Reloads with the current pageToLoad rather than resetting it to page 1.
    getData();
  }

  //---------------------------------------------------
  @Subscribe
  public void onPostAdded(PostedEvent event) {
    Log.d("onPostAdded");
    // Same reload as for a deleted post, also at the current page.
    getData();
  }

  //---------------------------------------------------------------
  public void refreshFromCache() {
    // The adapter is cleared here because setList only clears it on page 1. Without this, a cached
    // feed would be appended after a later page.
    mPullToRefreshLayout.setRefreshing(true);
    listAdapter.clear();

    ArrayList<HomeBaseResponse> feed = null;

    if (isMyFeed) {
      feed = HomeModel.getInstance().getMyFeed();
    } else if (isEveryoneFeed) {
      feed = HomeModel.getInstance().getEveryonesFeed();
    }

    // The cache is used only with at least 2 items, for example 2 or more, so 0 or 1 items, or a
    // fanzone or user feed with no HomeModel list, fall back to a full refresh.
    if (feed != null && !feed.isEmpty() && feed.size() > HomeListFragment.DFP_NATIVE_AD_INIT_INDEX) {
      setList(feed);
    } else {
      refresh();
    }
  }

  //---------------------------------------------------------------
  private void initLoggedOutBanner(LayoutInflater inflater) {
    // Created only once per instance. A failure while adding the header is caught and printed, and
    // the buttons are still wired.
    if (header == null) {
      header = inflater.inflate(R.layout.main_feed_logged_out_header, null);

      try {
        list.addHeaderView(header);
      } catch (Exception e) {
        e.printStackTrace();
      }

      header.findViewById(R.id.loggedOutHeaderJoinButton)
          .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // These header buttons pass true to the launchers, while the placeholder buttons
              // pass false.
              LaunchActivityUtils.launchJoinActivity(getActivity(), true);
            }
          });

      header.findViewById(R.id.loggedOutHeaderLoginButton)
          .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              LaunchActivityUtils.launchLoginActivity(getActivity(), true);
            }
          });
    }
  }

  //---------------------------------------------------------------
  private void initNewUpdatesView() {
    // Placed centered at the top of the list container, offset by the top-margin dimension.
    // animatePadding rebuilds these same params with extra margin.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        getResources().getDimensionPixelSize(R.dimen.new_updates_width),
        getResources().getDimensionPixelSize(R.dimen.new_updates_height)
    );
    params.topMargin = getResources().getDimensionPixelSize(R.dimen.new_updates_top_margin);
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);

    newUpdates = new NewUpdatesView(getActivity());
    // Tapping the banner scrolls to the top and then does a full refresh.
    newUpdates.setOnUpdateListener(new NewUpdatesView.OnUpdateListener() {
      @Override
      public void hasUpdate() {
        scrollToTop();
        refresh();
      }
    });
    ((RelativeLayout) view.findViewById(R.id.ptrListWithButtonBarListContainer)).addView(newUpdates, params);
  }

  //---------------------------------------------------------------
  private void setFromArguments() {
    if (getArguments() != null) {
      // Only sets flags to true and never clears them. An unknown or missing filter leaves both
      // flags unchanged, which leads to the fanzone or user branches.
      if ((getArguments().getString("argumentFeedFilter") != null) && (getArguments().getString("argumentFeedFilter").equals(ARGUMENTS_FEED_FILTER_MY_FEED))) {
        isMyFeed = true;
      } else if (getArguments().getString("argumentFeedFilter") != null && (getArguments().getString("argumentFeedFilter").equals(ARGUMENTS_FEED_FILTER_EVERYONE))) {
        isEveryoneFeed = true;
      }
    }
  }

  //---------------------------------------------------------------
  private void getInitialData() {
    if (isMyFeed) {
      // ServicesUtils.reloadData decides from the last fetch time whether to fetch again. If not,
      // the cached list is shown, and an empty cache leads to the customize placeholder or the
      // empty message.
      if (ServicesUtils.reloadData(HomeModel.getInstance().getMyFeedLastDataCall(), getActivity())) {
        getData();
      } else {
        setList(HomeModel.getInstance().getMyFeed());
      }
    } else if (isEveryoneFeed) {
      if (ServicesUtils.reloadData(HomeModel.getInstance().getEveryonesFeedLastDataCall(), getActivity())) {
        getData();
      } else {
        setList(HomeModel.getInstance().getEveryonesFeed());
      }
    }
  }

  //---------------------------------------------------------------
  private void addToEveryoneFeed(ArrayList<HomeBaseResponse> result) {
    // Later pages are de-duplicated against the stored everyone feed and appended. Page 1 replaces
    // the stored feed entirely.
    if (pageToLoad > 1) {
      ArrayList<HomeBaseResponse> list = HomeFeedUtils.removeDuplicates(result, HomeModel.getInstance().getEveryonesFeed());
      HomeModel.getInstance().addToEveryoneFeed(list);
    } else {
      HomeModel.getInstance().clearEveryoneFeed();
      HomeModel.getInstance().addToEveryoneFeed(result);
    }
  }

  //---------------------------------------------------------------
  private void addToFollowersFeed(ArrayList<HomeBaseResponse> result) {
    // Same replace-or-append rule as the other helpers, applied to the followers feed in
    // HomeModel.
    if (pageToLoad > 1) {
      ArrayList<HomeBaseResponse> list = HomeFeedUtils.removeDuplicates(result, HomeModel.getInstance().getFollowersFeed());
      HomeModel.getInstance().addToFollowersFeed(list);
    } else {
      HomeModel.getInstance().clearFollowersFeed();
      HomeModel.getInstance().addToFollowersFeed(result);
    }
  }

  //---------------------------------------------------------------
  private void addToMyFeed(ArrayList<HomeBaseResponse> result) {
    // Same rule for the my feed: page 1 clears and refills it, and later pages append only new
    // items.
    if (pageToLoad > 1) {
      ArrayList<HomeBaseResponse> list = HomeFeedUtils.removeDuplicates(result, HomeModel.getInstance().getMyFeed());
      HomeModel.getInstance().addToMyFeed(list);
    } else {
      HomeModel.getInstance().clearMyFeed();
      HomeModel.getInstance().addToMyFeed(result);
    }
  }

  /**
   * Animates the list in response to when the header in the fanzone changes to another tab.
   *
   * @param padding top margin applied to the list container
   */
  public void animatePadding(int padding){
    // New FrameLayout params replace the container's params, so only the top margin set here is
    // kept.
    if (listContainer != null) {
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(0, padding, 0, 0);
      listContainer.setLayoutParams(layoutParams);
    }

    //re-add the new updates view shifted down by the padding
    if (view != null && newUpdates != null) {
      ((RelativeLayout) view.findViewById(R.id.ptrListWithButtonBarListContainer)).removeView(newUpdates);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
          getResources().getDimensionPixelSize(R.dimen.new_updates_width),
          getResources().getDimensionPixelSize(R.dimen.new_updates_height)
      );
      // The banner keeps its place relative to the shifted list. For example, a 20 px base margin
      // with 100 px of padding puts it 120 px from the top.
      params.topMargin = getResources().getDimensionPixelSize(R.dimen.new_updates_top_margin) + padding;
      params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
      ((RelativeLayout) view.findViewById(R.id.ptrListWithButtonBarListContainer)).addView(newUpdates, params);
    }

    // A list already at the top is pinned to its first item again after the margin change.
    if (list != null && listIsAtTop()) {
      list.setSelection(0);
    }
  }

  private boolean listIsAtTop() {
    // An empty list with no children counts as being at the top.
    return list.getChildCount() == 0 || list.getFirstVisiblePosition() == 0;
  }

  @Override
  public void onFragmentBecameVisible() {
    // The update banner details are refreshed only when online.
    if (DeviceUtils.isConnected(getActivity())) {
      setNewUpdateDetails();
    }
    if (UserProfileModel.getInstance().isSet()) {
      // An empty my feed for a user who has both joined a fanzone and follows someone hides the
      // placeholder before the reload. This is stricter than getHomeFeed, which shows the
      // placeholder only when neither is true.
      if ((listAdapter.getCount() == 0) && isMyFeed && UserProfileModel.getInstance().hasJoinedAnyFanzone() && UserProfileModel.getInstance().isFollowingAnyone() && isMyFeed) {
        hideCustomizeHomeView();
      }
      getData();
    } else {
      // With no profile yet, waits for the observer instead of loading. getActivity() must be
      // non-null here.
      getActivity().getContentResolver().registerContentObserver(UserProfileContentProvider.getContentURI(), true, observer);
    }
  }

  @Override
  public void onFragmentBecameInvisible() {
    // The banner may be null if the view was never created.
    if (newUpdates != null) {
      newUpdates.cancelTimer();
    }
  }

  /**
   * Retries visibility handling once the user profile content changes. Because
   * onFragmentBecameVisible registers the observer again while the profile is still unset, waiting
   * continues until the profile is available.
   */
  public class UserProfileObserver extends ContentObserver {
    public UserProfileObserver(Handler handler) {
      super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
      super.onChange(selfChange);
      if (getActivity() != null) {
        // Unregistering on the first change makes the observer fire once per registration.
        // Nothing happens while the fragment is detached, and the observer stays registered then.
        getActivity().getContentResolver().unregisterContentObserver(observer);
        // Loads the feed if the profile is now set, or registers again to keep waiting.
        onFragmentBecameVisible();
      }
    }
  }
}
