/*
 * Runs the registration step where a user picks Facebook friends to follow, acting as a passive
 * view that a presenter drives. onCreateView builds the interactor and presenter first, then binds
 * views and sets up a grid RecyclerView whose scroll position is reported to the presenter for
 * paging. It then starts either the Facebook-linked flow or an analytics event for the unlinked
 * case. The adapter and the fragment share one usersList, so each method that changes it calls
 * notifyDataSetChanged afterwards. Navigation and errors leave the fragment only through the
 * Callback given to registerCallback.
 */
package com.elladex.android.main.followFriends;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.BaseFragment;
import com.elladex.android.model.events.FBFriendsActivityResultEvent;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.FacebookHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FollowFacebookFriendsFragment extends BaseFragment implements FollowFacebookFriendsFragmentInterface {

    //region ATTRIBUTES

    private final static int ROWS_NUMBER = 4;

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    @InjectView(R.id.findFriendsLinearLayout)
    LinearLayout findLinearLayout;

    @InjectView(R.id.goOntoElladexLinearLayout)
    LinearLayout goOntoElladexLinearLayout;

    @InjectView(R.id.progressBarLinearLayout)
    LinearLayout progressBarLinearLayout;

    @InjectView(R.id.emptyStateLinearLayout)
    LinearLayout emptyStateLinearLayout;

    @InjectView(R.id.workingStateRelativeLayout)
    RelativeLayout workingStateRelativeLayout;

    private FollowFriendsAdapter adapter;

    /**
     * Owned by the fragment and handed to the adapter by reference; it is cleared and refilled in
     * place, never reassigned, so the adapter keeps seeing the same instance.
     */
    private List<UserResponse> usersList;

    /**
     * Set through registerCallback; goOntoElladex, showError and checkAndFollowIfNecessary
     * dereference it, so a host must register before the presenter can trigger any of them.
     */
    private Callback callback;

    private FollowFacebookFriendsFragmentInteractor interactor;
    private FollowFacebookFriendsFragmentPresenter presenter;

    ProgressDialog progressDialog;

    FacebookHelper facebookHelper;

    /**
     * Declared as LinearLayoutManager but holds a GridLayoutManager, its subclass; the scroll
     * listener only needs the position and count methods both share.
     */
    LinearLayoutManager gridLayoutManager;

    /**
     * Last page-loaded state sent to analytics, kept so trackPageLoadedIfReady can resend it; it
     * stays null until trackPageLoaded runs.
     */
    String status;

    //endregion

    //region LIFECYCLE METHODS

    public static FollowFacebookFriendsFragment newInstance() {
        FollowFacebookFriendsFragment fragment = new FollowFacebookFriendsFragment();
        // The Bundle is empty; setting it means getArguments returns a Bundle on this fragment
        // rather than null.
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_follow_facebook_friends, container, false);
        // init must come before initView, because initView calls the presenter directly and
        // installs listeners that call it.
        init();
        initView(view);
        return view;

    }

    @Override public void registerCallback(Callback callback) {
        this.callback = callback;
    }

    //endregion

    @OnClick(R.id.goToElladexButton) public void onGoOntoElladexButtonClicked() {
        presenter.goOntoElladexClicked();
    }

    @OnClick(R.id.findFacebookFriendsButton) public void onFindFriendsButtonClicked() {
        presenter.onFindFriendsButtonClicked();
    }

    //region PRIVATE METHODS

    private void init() {
        interactor = new FollowFacebookFriendsFragmentInteractor();
        // The presenter receives both this view and the interactor; the interactor reports back to
        // whichever presenter is passed to each of its request methods.
        presenter = new FollowFacebookFriendsFragmentPresenter(this, interactor);
    }

    private void initView(View view) {

        // Every injected field is null until this call, and the lines below use them at once, so
        // binding has to happen first.
        ButterKnife.inject(this, view);

        // Created once here and reused by showDialogProgressBar and dismissDialogProgressBar.
        progressDialog = new ProgressDialog(getContext());

        gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), ROWS_NUMBER);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so while the find-friends panel is visible
                // the grid cannot be scrolled or tapped; once that panel is GONE, touches reach
                // the RecyclerView normally.
                return (findLinearLayout.getVisibility() == View.VISIBLE);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = gridLayoutManager.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();

                // The presenter receives the raw counts and decides whether to load more; for
                // example first=8, visible=12, total=20 means item 19, the last loaded one, is on
                // screen.
                presenter.updateList(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });

        // The list and adapter must exist before loadEmptyUsers below, since the presenter may
        // answer with showEmptyUsers, which touches both.
        usersList = new ArrayList<>();
        adapter = new FollowFriendsAdapter(usersList, adapterCallbacks);
        recyclerView.setAdapter(adapter);

        presenter.loadEmptyUsers();

        // A non-null result means the profile is linked to Facebook; only then is the login helper
        // built and the current token's declined permissions handed to the presenter. If the
        // profile is linked but there is no current access token, nothing more happens here.
        if (UserProfileModel.getInstance().isLinkedToSocial("facebook") != null) {
            initFacebookHelper();
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {

                Set<String> declined_permissions = accessToken.getDeclinedPermissions();

                presenter.userSignedUpWithFacebook(declined_permissions);
            }
        } else {
            presenter.trackPageLoadedNoFacebookConnected();

        }
    }

    /**
     * Created with the fragment, before presenter is assigned; each method reads presenter only
     * when the adapter calls it, by which time onCreateView has set it.
     */
    FollowFriendsAdapterInterface adapterCallbacks = new FollowFriendsAdapterInterface() {

        @Override public int getCount() {
            return presenter.getCount();
        }

        @Override public void friendWasSelected(int userId, boolean throughSelectAllButton) {
            presenter.fbFriendWasSelected(userId, throughSelectAllButton);
        }

        @Override public void friendWasRemoved(int userId, boolean throughSelectAllButton) {
            presenter.fbFriendWasRemoved(userId, throughSelectAllButton);
        }

        @Override public void unSelectAllButtonClicked() {
            presenter.unselectAllButtonClicked();
        }

        @Override public void selectAllButtonClicked() {
            presenter.selectAllButtonClicked();
        }
    };
    //endregion

    @Override public void showEmptyUsers(List<UserResponse> list) {
        // Replaces the whole list content in place, unlike showFacebookFriends, which appends to
        // what is already shown.
        usersList.clear();
        usersList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override public void loginOnFacebook() {
        // Needs facebookHelper, which exists only after initFacebookHelper or
        // initFacebookHelperNotFBSignup has run.
        facebookHelper.login();
        Log.d("Login", "Calling login facebook");
    }

    @Override public void askFriendsPermission() {
        facebookHelper.askForFriendsPermission();
        Log.d("Login", "Calling login facebook");
    }

    /**
     * On a successful login this variant only tells the presenter, whereas
     * initFacebookHelperNotFBSignup asks the presenter to link the returned user; the two also
     * pass different flags to FacebookHelper. Calling either replaces any helper built earlier.
     */
    @Override public void initFacebookHelper() {
        FacebookHelper.FacebookListener facebookListener = new FacebookHelper.FacebookListener() {
            @Override public void loginFailed() {
                Log.d("Login", "Login failed");
            }

            @Override public void inProgress() {
                Log.d("Login", "Login progress");
            }

            @Override public void loginSuccess(final UserResponse user) {
                Log.d("Login", "Login success");
                presenter.facebookLoginSuccessful();
            }

            @Override public void verified() {
                Log.d("Login", "Login verified");
            }
        };
        facebookHelper = new FacebookHelper(this, facebookListener, true);
    }

    @Override public void initFacebookHelperNotFBSignup() {
        FacebookHelper.FacebookListener facebookListener = new FacebookHelper.FacebookListener() {
            @Override public void loginFailed() {
                Log.d("Login", "Login failed");
            }

            @Override public void inProgress() {
                Log.d("Login", "Login progress");
            }

            @Override public void loginSuccess(final UserResponse user) {
                Log.d("Login", "Login success");
                presenter.linkSocialNetworkToUser(user);
            }

            @Override public void verified() {
                Log.d("Login", "Login verified");
            }
        };
        facebookHelper = new FacebookHelper(this, facebookListener, false);
    }

    @Override public FollowFacebookFriendsFragmentPresenter getPresenter() {
        return null;
    }

    //region VIEWS METHODS

    @Override
    public void showFacebookFriends(List<UserResponse> newFriends) {
        // Appends one page of friends and hides the find panel, which also lets touches reach the
        // grid again.
        hideFindFriendsViews();
        usersList.addAll(newFriends);
        adapter.notifyDataSetChanged();
    }

    @Override public void hideFindFriendsViews() {
        findLinearLayout.setVisibility(View.GONE);
    }

    @Override public void showFindFriendsViews() {
        findLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override public void showGoToElladexLinearLayout() {
        goOntoElladexLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override public void hideGoToElladexLinearLayout() {
        goOntoElladexLinearLayout.setVisibility(View.GONE);
    }

    @Override public void goOntoElladex() {
        // Hands this fragment to the host, which decides what screen comes next.
        callback.goNext(this);
    }

    @Override public void selectAllUsers() {
        // Marks each loaded user and reports it to the presenter with throughSelectAllButton true,
        // then refreshes once; with three users that makes three presenter calls and one notify.
        for (int i = 0; i < usersList.size(); i++) {
            usersList.get(i).isSelected = true;
            presenter.fbFriendWasSelected(usersList.get(i).id, true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override public void unselectAllUsers() {
        // Mirror of selectAllUsers: each user is cleared and reported as removed with the
        // select-all flag set, followed by a single refresh.
        for (int i = 0; i < usersList.size(); i++) {
            usersList.get(i).isSelected = false;
            presenter.fbFriendWasRemoved(usersList.get(i).id, true);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe public void onReceivedActivityResult(FBFriendsActivityResultEvent event) {
        // Results that arrive before either Facebook helper has been built are dropped.
        if (facebookHelper != null) {
            facebookHelper.onActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
        }
    }

    @Override public void cleanAdapter() {
        usersList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override public List<UserResponse> getSuggestedFbUsersList() {
        // Returns the live list the adapter displays, not a copy, so changes a caller makes appear
        // on the next refresh.
        return usersList;
    }

    @Override public void showError(String error) {
        callback.showError(error);
    }

    @Override public void showDialogProgressBar() {
        progressDialog.setMessage(getString(R.string.loading_remaining_friends));
        progressDialog.show();
    }

    @Override public void dismissDialogProgressBar() {
        progressDialog.dismiss();
    }

    @Override public void showScreenLoadingProgressBar() {
        progressBarLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override public void hideScreenLoadingProgressBar() {
        progressBarLinearLayout.setVisibility(View.GONE);
    }

    @Override public void showEmptyState() {
        // The empty and working layouts are toggled together, so exactly one of them is visible
        // after either method.
        emptyStateLinearLayout.setVisibility(View.VISIBLE);
        workingStateRelativeLayout.setVisibility(View.GONE);
    }

    @Override public void hideEmptyState() {
        emptyStateLinearLayout.setVisibility(View.GONE);
        workingStateRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override public boolean isEmptyStateVisible() {
        int visibility = emptyStateLinearLayout.getVisibility();
        return visibility == View.VISIBLE;
    }

    @Override
    public void checkAndFollowIfNecessary() {
        // When the go-onto panel is showing, leaving goes through the presenter's
        // goOntoElladexClicked path; otherwise the host is told to move on directly.
        if (goOntoElladexLinearLayout.getVisibility() == View.VISIBLE)
            presenter.goOntoElladexClicked();
        else
            callback.goNext(this);
    }



    @Override public void trackPageLoadedIfReady() {
        // Resends the last recorded state only when one was stored and it is non-empty.
        if (status != null && !status.isEmpty()) trackPageLoaded(status);
    }

    @Override public void trackPageLoaded(String state) {
        // Stored before sending so a later trackPageLoadedIfReady can repeat the same event.
        status = state;
        MixpanelAnalyticsProvider.pageLoaded("Registration", "Following", state);
    }

    @Override public void trackUserFollowed(String displayName, String id, String username) {
        MixpanelAnalyticsProvider.followedSomeone("Registration", displayName, id, username);
    }

    @Override public void trackClickedToConnectOnSocialNetworksSuccess() {
        MixpanelAnalyticsProvider
                .clickedToConnectOnSocialNetworksSuccess("Registration", "Following", "facebook");
    }

    @Override public void trackClickedToConnectOnSocialNetworksError(String error) {
        MixpanelAnalyticsProvider
                .clickedToConnectOnSocialNetworksFail("Registration", "Following", error, "facebook");
    }

    @Override public void trackSelectAllButtonClicked() {
        MixpanelAnalyticsProvider.selectAllButtonClicked("Registration", "Facebook Following");
    }

    @Override public void trackUnselectAllButtonClicked() {
        MixpanelAnalyticsProvider.unselectAllButtonClicked("Registration", "Facebook Following");
    }

    @Override public void trackSelectAllFinished(int usersCount) {
        MixpanelAnalyticsProvider.selectAllFinished("Registration", "Facebook Following", usersCount);
    }

    @Override public void trackUserSelectedFollower(String displayName, String id, String username) {
        MixpanelAnalyticsProvider.userSelectedFollower("Registration", "Facebook Following", displayName, id, username);
    }

    @Override public void trackUserUnselectedFollower(String displayName, String id, String username) {
        MixpanelAnalyticsProvider.userUnselectedFollower("Registration", "Facebook Following", displayName, id, username);
    }

    //endregion

    public interface Callback {

        /**
         * Asks the host to advance past the given fragment.
         */
        void goNext(Fragment fragment);

        void showError(String errorMessage);
    }
}
