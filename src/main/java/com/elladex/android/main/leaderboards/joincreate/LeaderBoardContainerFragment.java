/*
 * Hosts the join and create leaderboard screens as child fragments in one frame and moves between
 * them through navigation events on the Otto bus. Each open method posts a
 * LeaderBoardNavigationEvent; this container is registered on the bus from onCreate to onDestroy
 * and turns each event into a replace transaction. onViewCreated chooses the first child from the
 * FRAGMENT argument. onBackPressed either returns to the join/create list through a delayed event
 * or returns false once a flow has finished, recording refresh for getBundle. Visibility callbacks
 * are forwarded to the current child, and getNavigationId and getItemId report which child is
 * showing.
 */
package com.elladex.android.main.leaderboards.joincreate;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.main.OldIndestructibleMainActivity;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;
import com.elladex.android.main.interfaces.IFragmentVisiblity;
import com.elladex.android.main.leaderboards.details.LeaderBoardDetailsFragment;
import com.elladex.android.model.events.LeaderBoardNavigationEvent;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.backend.builders.get.UserFlagExistsRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.interfaces.IReturnableNavigation;
import com.elladex.backend.models.responses.UserFlagExistsResponse;
import com.elladex.backend.utils.EventBusProvider;
import com.squareup.otto.Subscribe;

public class LeaderBoardContainerFragment extends Fragment implements IFragmentVisiblity, IReturnableNavigation {

    /**
     * Argument keys read in onCreate. FRAGMENT names the first child by its simple class name, and
     * PRIVATE_CODE carries the code passed on to the private join screen.
     */
    public static final String COMPETITION_IS_PREDICTABLE = "competition_is_predictable";
    public static final String COMPETITION = "competition";
    public static final String USER_PREDICTION = "user_prediction";
    public static final String FRAGMENT = "FRAGMENT";
    public static final String PRIVATE_CODE = "PRIVATE_CODE";
    /**
     * The flag name queried by makeUserFlagExistsRequest.
     */
    private final static String USER_FLAG = "PredictionLeagueGetStartedOverlay";
    
    private boolean mIsPredictable;
    private Competition mCompetition;
    private Prediction mUserPredictionData;
    /**
     * Non-null only while a delayed back navigation is pending. onBackPressed schedules a new one
     * only when this is null, so repeated presses in the 300 ms window post a single event.
     */
    private Handler handler;

    /*
     * set on back press after a successful creation/joining of a league, reported through getBundle()
     */
    private boolean refresh;

    /**
     * Simple class name of the child to open first, compared ignoring case in onViewCreated; null
     * opens the join/create list.
     */
    private String fragment;

    /**
     * The child fragment manager, set in onViewCreated or onFragmentBecameVisible. getNavigationId
     * and getItemId use it without a null check, so they need it to be set first.
     */
    private FragmentManager fm;

    /**
     * No FRAGMENT argument is stored, so a container built here starts on the join/create list.
     */
    public static LeaderBoardContainerFragment newInstance(boolean competitionIsPredictable,
                                                           Competition competition,
                                                           Prediction userPredictionData) {
        LeaderBoardContainerFragment container = new LeaderBoardContainerFragment();
        Bundle b = new Bundle();
        b.putBoolean(COMPETITION_IS_PREDICTABLE, competitionIsPredictable);
        b.putParcelable(COMPETITION, competition);
        b.putParcelable(USER_PREDICTION, userPredictionData);
        container.setArguments(b);

        return container;

    }

    /**
     * Posts the join/create list with the forward animation. Like every open method, it relies on
     * this container receiving its own event through the bus.
     */
    private void showJoinLeaderBoardFragment() {
        EventBusProvider.getInstance().post(new LeaderBoardNavigationEvent(
                                                JoinLeaderBoardsFragment.newInstance(mIsPredictable,
                                                                                     mCompetition,
                                                                                     mUserPredictionData),
                                                true));
    }

    public void openPublicLeaderBoardFragment() {
        Fragment fragment = new JoinPublicLeaderBoardFragment();
        EventBusProvider.getInstance().post(new LeaderBoardNavigationEvent(fragment, true));
    }

    public void openCreateLeaderBoardFragment() {
        Fragment fragment = new CreateLeaderBoardFragment();
        EventBusProvider.getInstance().post(new LeaderBoardNavigationEvent(fragment, true));
    }

    /**
     * The code goes into the new fragment's arguments under PRIVATE_CODE, where
     * JoinPrivateLeaderBoardFragment reads it to prefill its field. A null code leaves the field
     * empty.
     */
    public void openPrivateLeaderBoardFragment(String code) {

        Fragment fragment = new JoinPrivateLeaderBoardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PRIVATE_CODE, code);
        fragment.setArguments(bundle);

        EventBusProvider.getInstance().post(new LeaderBoardNavigationEvent(fragment, true));
    }

    /**
     * Only constructs the dialog with the given context and keeps no reference to it;
     * JoinPrivateLeaderBoardFragment calls it after a join.
     */
    public static void showOverlay(Context context) {
        new FirstLeaderBoardTutorialDialog(context);
    }

    /**
     * Events that arrive while fm is null are dropped. A true direction slides the new child in
     * from the right and the old one out to the left; false does the reverse. The transaction
     * replaces without adding to a back stack, so back navigation comes from onBackPressed.
     * commitAllowingStateLoss is used, so a commit after the state has been saved still goes
     * through. Each child is tagged with its simple class name.
     */
    @Subscribe
    public void onLeaderBoardNavigationEvent(LeaderBoardNavigationEvent event) {

        if (fm != null) {
            Fragment fragment = event.getFragment();
            fm.beginTransaction().setCustomAnimations(
                event.isAnimationDirection() ? R.anim.slide_in_right
                    : R.anim.slide_in_left,
                event.isAnimationDirection() ? R.anim.slide_out_left
                    : R.anim.slide_out_right)
                    .replace(R.id.leaderBoardFrameLayout, fragment,
                             fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists and unregistered in onDestroy, so navigation events
        // are received for the whole life of the fragment.
        EventBusProvider.getInstance().register(this);
        
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getArguments() is the same bundle checked for null just above.
            fragment = getArguments().getString(FRAGMENT);
            mIsPredictable = bundle.getBoolean(COMPETITION_IS_PREDICTABLE);
            mCompetition = bundle.getParcelable(COMPETITION);
            mUserPredictionData = bundle.getParcelable(USER_PREDICTION);
        }
    }

    /**
     * On success, this records that the check has run and stores response.exists as the overlay
     * flag that JoinPrivateLeaderBoardFragment reads after a join. An error is only logged, so the
     * carousel key stays unset and the next onViewCreated sends the request again.
     */
    public static void makeUserFlagExistsRequest() {
        UserFlagExistsRequestBuilder.newBuilder(USER_FLAG).setErrorListener(new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(error);

            }
        }).setResponseListener(new Response.Listener<UserFlagExistsResponse>() {

            @Override
            public void onResponse(UserFlagExistsResponse response) {
                Log.i("UserFlags Exists response:" + response);
                PreferencesHelper.setCarouselKeyExists(true);
                PreferencesHelper.setShowUserTheOverlay(response.exists);
            }
        }, UserFlagExistsResponse.class).setTag("UserFlagExists").build().execute();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_leaderboard_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // fm must be set before the navigation below. Otto delivers posted events on the posting
        // thread, so the first child's event is handled during this call.
        fm = getChildFragmentManager();

        if (PreferencesHelper.getCarouselKeyExists() == false) {
            makeUserFlagExistsRequest();
        }

        // A child restored by the child fragment manager is kept as it is.
        if (fm.findFragmentById(R.id.leaderBoardFrameLayout) != null)
            return;

        // Example: a FRAGMENT value of "joinprivateleaderboardfragment" matches
        // JoinPrivateLeaderBoardFragment because case is ignored, and the child opens with the
        // PRIVATE_CODE argument. A value that matches none of the three names opens no child.
        if (fragment == null)
            showJoinLeaderBoardFragment();
        else if (fragment.equalsIgnoreCase(JoinPublicLeaderBoardFragment.class.getSimpleName())) {
            openPublicLeaderBoardFragment();
        }
        else if (fragment.equalsIgnoreCase(JoinPrivateLeaderBoardFragment.class.getSimpleName())) {
            openPrivateLeaderBoardFragment(getArguments().getString(PRIVATE_CODE));
        }
        else if (fragment.equalsIgnoreCase(CreateLeaderBoardFragment.class.getSimpleName())) {
            openCreateLeaderBoardFragment();
        }
    }

    @Override
    public void onDestroy() {
        EventBusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onFragmentBecameVisible() {
        // Fetches the manager here when visibility is reported before onViewCreated, but only
        // while the fragment is attached to an activity.
        if (getActivity() != null && fm == null)
            fm = getChildFragmentManager();

        if (fm != null) {
            Fragment fragment = fm.findFragmentById(R.id.leaderBoardFrameLayout);
            if (fragment instanceof IFragmentVisiblity) {
                ((IFragmentVisiblity)fragment).onFragmentBecameVisible();
            }
        }
    }

    @Override
    public void onFragmentBecameInvisible() {
        if (fm != null) {

            Fragment fragment = fm.findFragmentById(R.id.leaderBoardFrameLayout);
            if (fragment instanceof IFragmentVisiblity) {
                ((IFragmentVisiblity)fragment).onFragmentBecameInvisible();
            }
        }

    }

    /**
     * Returns true when the back press was handled here and false when the host should handle it.
     * The keyboard is hidden whenever fm and the activity are both present.
     */
    public boolean onBackPressed() {
        if (fm != null && getActivity() != null) {
            Fragment currentFragment = fm.findFragmentById(R.id.leaderBoardFrameLayout);
            DeviceUtils.hideKeyboard(getActivity());

            // Both the taxonomy and end-date screens consume the press here; the taxonomy screen
            // first closes an open search.
            if (currentFragment instanceof ChooseTaxonomiesFragment) {
                // close an open search first, otherwise let the fragment handle back
                if (((ChooseTaxonomiesFragment)currentFragment).isSearching) {
                    ((ChooseTaxonomiesFragment)currentFragment).closeSearch();
                } else {
                    ((ChooseTaxonomiesFragment)currentFragment).onBackPressed();
                }

                return true;
                
            } else if (currentFragment instanceof ChooseEndDateFragment) {
                ((ChooseEndDateFragment) currentFragment).onBackPressed();
                return true;
            }
            
            else {
                // A child that has finished its flow sets refresh and returns false so the host
                // can leave the container. This covers a done join, either private or public, and
                // a created leaderboard. An unfinished join or create screen returns to the
                // join/create list. Any other child, including the list itself, returns false
                // without setting refresh.
                Fragment fragment = null;
                if(currentFragment instanceof JoinPrivateLeaderBoardFragment) {
                    if (((JoinPrivateLeaderBoardFragment)currentFragment).isDone) {
                        refresh = true;
                        return false;
                    } else {
                        fragment = JoinLeaderBoardsFragment.newInstance(mIsPredictable, mCompetition, mUserPredictionData);
                    }
                } else if (currentFragment instanceof CreatedLeaderBoardFragment) {
                    refresh = true;
                    return false;
                    
                } else if (currentFragment instanceof CreateLeaderBoardFragment) {
                    fragment = JoinLeaderBoardsFragment.newInstance(mIsPredictable, mCompetition, mUserPredictionData);

                    // handle join/public leaderboard fragment closing search view on back pressed 
                } else if (currentFragment instanceof JoinPublicLeaderBoardFragment) {
                    if (((JoinPublicLeaderBoardFragment)currentFragment).isSearching) {
                        ((JoinPublicLeaderBoardFragment)currentFragment).closeSearch();
                        return true;
                    } else if (((JoinPublicLeaderBoardFragment) currentFragment).isDone) {
                        refresh = true;
                        return false;
                    } else {
                        fragment = JoinLeaderBoardsFragment.newInstance(mIsPredictable, mCompetition, mUserPredictionData);
                    }
                } else {
                    return false;
                }

                // The list is posted 300 ms later with the backward animation. While that post is
                // pending, further presses still return true but schedule nothing, so two presses
                // 100 ms apart give one navigation.
                if (handler == null) {
                    handler = new Handler();
                    final Fragment nextFragment = fragment;

                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            EventBusProvider.getInstance().post(
                                new LeaderBoardNavigationEvent(nextFragment,
                                                               false));
                            handler.removeCallbacks(this);
                            // Clearing the handler lets the next back press schedule a new
                            // navigation.
                            handler = null;
                        }
                    }, 300);
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public int getNavigationId() {
        // Maps the current child to a navigation id; an empty frame also falls back to
        // NAV_LEADER_BOARDS.
        Fragment currentFragment = fm.findFragmentById(R.id.leaderBoardFrameLayout);
        
        // Any child not listed below maps to NAV_LEADER_BOARDS.
        int navigationId = OldIndestructibleMainActivity.NAV_LEADER_BOARDS;
        if (currentFragment instanceof JoinLeaderBoardsFragment)
            navigationId = OldIndestructibleMainActivity.NAV_LEADER_BOARD_JOIN_CREATE;
        else if (currentFragment instanceof JoinPublicLeaderBoardFragment)
            navigationId = OldIndestructibleMainActivity.NAV_LEADER_BOARD_JOIN_PUBLIC;
        else if (currentFragment instanceof LeaderBoardDetailsFragment)
            navigationId = OldIndestructibleMainActivity.NAV_LEADER_BOARD_DETAILS;
        
        return navigationId;
    }

    @Override
    public int getItemId() {
        // Only the details child supplies an item id; any other child, or an empty frame, gives 0.
        Fragment currentFragment = fm.findFragmentById(R.id.leaderBoardFrameLayout);
        if (currentFragment instanceof LeaderBoardDetailsFragment)
            return ((LeaderBoardDetailsFragment) currentFragment).getItemId();

        return 0;
    }

    /**
     * Reports refresh under "REFRESH". Nothing here sets it back to false, so once a flow has
     * finished it stays true for the life of this instance.
     */
    public Bundle getBundle() {
        Bundle b = new Bundle();
        b.putBoolean("REFRESH", refresh);
        return b;
    }
}
